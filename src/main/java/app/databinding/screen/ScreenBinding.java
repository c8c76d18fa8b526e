/*
 * Holds the views and view model shared by the rename screen's layout variants, so callers can
 * inflate and use the binding without knowing which variant they got. inflate passes the screen's
 * layout id to the data binding runtime and casts its result to this type. setViewModel is left to
 * the subclasses, and setRename and setVariable both go through it. Each variant's layout lacks
 * some of the spacer views, and the subclasses pass null for those, so code using spacerStart,
 * spacerEnd or the size spaces must check for null first.
 */
package app.databinding.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import io.alterac.blurkit.BlurLayout;

import app.rename.RenameLayoutIds;
import app.rename.RenameViewModel;
import app.rename.ScreenBindingVariables;

public abstract class ScreenBinding extends ViewDataBinding {

    public final BlurLayout blurLayout;

    public final View dividerBottom;

    public final View dividerTop;

    public final TextView footerText;

    public final ImageView imageView;

    public final EditText inputField;

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootLayout;

    public final PercentSizeSpace sizeSpaceBottom;

    public final PercentSizeSpace sizeSpaceEnd;

    public final PercentSizeSpace sizeSpaceInner;

    public final PercentSizeSpace sizeSpaceOuter;

    public final PercentSizeSpace sizeSpaceStart;

    public final Space spacerEnd;

    public final Space spacerStart;

    public final TextView subtitleText;

    public final EditText titleField;

    public final TextView titleText;

    protected RenameViewModel viewModel;

    /**
     * Arguments come in the subclasses' slot order, not field order; the int is the number of
     * observed LiveData fields and goes to ViewDataBinding. The first EditText becomes titleField
     * and the second becomes inputField.
     */
    protected ScreenBinding(Object obj, View view, int i, BlurLayout blurLayout, EditText editText,
                         Space space, Space space2, PercentSizeSpace percentSizeSpace, PercentSizeSpace percentSizeSpace2,
                         View view2, PercentSizeSpace percentSizeSpace3, PercentSizeSpace percentSizeSpace4, ImageView imageView,
                         EditText editText2, PercentSizeSpace percentSizeSpace5, View view3, TextView textView, ConstraintLayout constraintLayout,
                         TextView textView2, RecyclerView recyclerView, TextView textView3) {
        super(obj, view, i);
        this.blurLayout = blurLayout;
        this.titleField = editText;
        this.spacerStart = space;
        this.spacerEnd = space2;
        this.sizeSpaceStart = percentSizeSpace;
        this.sizeSpaceEnd = percentSizeSpace2;
        this.dividerTop = view2;
        this.sizeSpaceInner = percentSizeSpace3;
        this.sizeSpaceOuter = percentSizeSpace4;
        this.imageView = imageView;
        this.inputField = editText2;
        this.sizeSpaceBottom = percentSizeSpace5;
        this.dividerBottom = view3;
        this.titleText = textView;
        this.rootLayout = constraintLayout;
        this.subtitleText = textView2;
        this.recyclerView = recyclerView;
        this.footerText = textView3;
    }

    /**
     * Uses the default binding component; z says whether the inflated view is attached to
     * viewGroup.
     */
    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The result must be a ScreenBinding for this cast to hold; obj is the binding component
        // handed on to the runtime.
        return (ScreenBinding) ViewDataBinding.inflateInternal(layoutInflater, RenameLayoutIds.screenLayout, viewGroup, z, obj);
    }

    public abstract void setViewModel(RenameViewModel renameViewModel);

    public RenameViewModel getViewModel() {
        return viewModel;
    }

    /** The rename screen's variable is its view model. */
    public void setRename(RenameViewModel renameViewModel) {
        setViewModel(renameViewModel);
    }

    /** Sets the view model by its variable id; other ids are not this layout's. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller this binding has no variable with that id, and the
        // value is left unused.
        if (ScreenBindingVariables.viewModel != variableId) {
            return false;
        }
        setViewModel((RenameViewModel) variable);
        return true;
    }

    /** The screen's root: the blurred layout behind the fields. */
    public BlurLayout getAudioView() {
        return blurLayout;
    }

    /** The title field (the binding's second EditText, checked against the title). */
    public EditText getRenameTitleEditText() {
        return inputField;
    }

    /** The hashtags field (the binding's first EditText, checked against the tags). */
    public EditText getEditTagsTextView() {
        return titleField;
    }

    /** The tag suggestions under the hashtags field. */
    public RecyclerView getTagsList() {
        return recyclerView;
    }
}
