/*
 * Holds typed references to the livestream platforms layout's views: three item views in two rows,
 * a flow, a title and the root, plus the view model bound to the layout. Both inflate overloads
 * end in inflateInternal with no parent and no attaching, so the caller adds the root view where
 * it is needed. setVariable routes the viewModel variable to the abstract setViewModel, and
 * getViewModel returns whatever was last stored in mViewModel, or null before that.
 */
package app.databinding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.dolbyon.livestream.platforms.view.LivestreamPlatformItemView;

import app.ids2.LayoutIds;
import livestream.platforms.LivestreamPlatformsViewModel;

public abstract class LivestreamPlatformsBaseBinding extends ViewDataBinding {
    public final LivestreamPlatformItemView firstPlatformItem;
    public final LinearLayout firstPlatformRow;
    public final Flow platformFlow;
    public final TextView platformTitle;
    public final ConstraintLayout rootLayout;
    public final LinearLayout secondPlatformRow;
    public final LivestreamPlatformItemView secondPlatformItem;
    public final LivestreamPlatformItemView thirdPlatformItem;
    protected LivestreamPlatformsViewModel mViewModel;

    /**
     * The int goes to ViewDataBinding as its count of observed local fields. Each view argument is
     * stored exactly as passed, so a subclass must supply them in this parameter order, which
     * differs from the field order above.
     */
    protected LivestreamPlatformsBaseBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, LivestreamPlatformItemView livestreamPlatformItemView, LinearLayout linearLayout, Flow flow, TextView textView, LinearLayout linearLayout2, LivestreamPlatformItemView livestreamPlatformItemView2, LivestreamPlatformItemView livestreamPlatformItemView3) {
        super(obj, view, i);
        this.firstPlatformItem = livestreamPlatformItemView;
        this.firstPlatformRow = linearLayout;
        this.platformFlow = flow;
        this.platformTitle = textView;
        this.rootLayout = constraintLayout;
        this.secondPlatformRow = linearLayout2;
        this.secondPlatformItem = livestreamPlatformItemView2;
        this.thirdPlatformItem = livestreamPlatformItemView3;
    }

    public static LivestreamPlatformsBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LivestreamPlatformsBaseBinding inflate(LayoutInflater inflater, Object obj) {
        return (LivestreamPlatformsBaseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.livestreamPlatformsBase, null, false, obj);
    }

    public LivestreamPlatformsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(LivestreamPlatformsViewModel livestreamPlatformsViewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than the viewModel variable returns false, so the caller learns this layout
        // does not own it. A value of another type for that id fails the cast with a
        // ClassCastException.
        if (app.ids2.BR.viewModel == variableId) {
            setViewModel((LivestreamPlatformsViewModel) variable);
            return true;
        }
        return false;
    }
}
