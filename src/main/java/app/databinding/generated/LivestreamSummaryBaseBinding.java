/*
 * Holds typed references to the livestream summary layout and the summary view model bound to it.
 * The layout has two buttons, a divider, a flow, title and subtitle texts, and four included item
 * bindings. inflate builds the layout without attaching it to a parent. setVariable routes the
 * viewModel variable to the abstract setViewModel, which a subclass implements to store the model
 * in mViewModel and schedule a rebind.
 */
package app.databinding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.LayoutIds;
import normevik.NormeVikSummaryViewModel;

public abstract class LivestreamSummaryBaseBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final ConstraintLayout rootLayout;
    public final Button secondaryButton;
    public final TitleIconBinding firstPlatformItem;
    public final TitleIconBinding fourthPlatformItem;
    public final TitleIconBinding secondPlatformItem;
    public final TitleIconBinding thirdPlatformItem;
    protected NormeVikSummaryViewModel mViewModel;
    public final Flow summaryFlow;
    public final View divider;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The int becomes ViewDataBinding's count of observed local fields. Arguments are stored as
     * passed, so order matters: the first TitleIconBinding becomes firstPlatformItem and the first
     * TextView becomes titleText.
     */
    protected LivestreamSummaryBaseBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, Button button, Button button2, View view2, TitleIconBinding titleIconBinding, Flow flow, TitleIconBinding titleIconBinding2, TitleIconBinding titleIconBinding3, TitleIconBinding titleIconBinding4, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.primaryButton = button;
        this.rootLayout = constraintLayout;
        this.secondaryButton = button2;
        this.divider = view2;
        this.firstPlatformItem = titleIconBinding;
        this.summaryFlow = flow;
        this.secondPlatformItem = titleIconBinding2;
        this.thirdPlatformItem = titleIconBinding3;
        this.fourthPlatformItem = titleIconBinding4;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public static LivestreamSummaryBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LivestreamSummaryBaseBinding inflate(LayoutInflater inflater, Object obj) {
        // This overload takes the binding component explicitly. The layout is inflated with a null
        // parent and is not attached to one.
        return (LivestreamSummaryBaseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.livestreamSummaryBase, null, false, obj);
    }

    public abstract void setViewModel(NormeVikSummaryViewModel normeVikSummaryViewModel);

    /**
     * Returns null until setViewModel has run.
     */
    public NormeVikSummaryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Sets the layout's view model variable by its id; other ids are not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (app.ids2.BR.viewModel == variableId) {
            setViewModel((NormeVikSummaryViewModel) variable);
            return true;
        }
        return false;
    }
}
