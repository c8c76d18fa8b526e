/*
 * Holds the views of a controls layout and two bound variables, a LibraryViewModel and an
 * ItemListState, for subclasses that implement setViewModel, setUiState and the binding logic.
 * setVariable routes data-binding variable ids to those two setters, and the static inflate
 * methods create whatever binding data binding produces for layoutId2. Subclasses pass null for
 * views their layout lacks, so any view field here may be null depending on which subclass was
 * inflated.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.library.container.ItemListState;
import app.library.container.LibraryViewModel;

import app.resource.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class BaseControlsBinding extends ViewDataBinding {
    public final View actionView;
    public final ImageButton closeButton;
    public final PercentSizeSpace bottomSpace;
    public final PercentSizeSpace centerSpace;
    public final PercentSizeSpace endSpace;
    public final FrameLayout contentFrame;
    public final FrameLayout footerFrame;
    public final Group group;
    public final PercentSizeSpace iconSpace;
    public final PercentSizeSpace labelSpace;
    public final ImageButton primaryButton;
    public final PercentSizeSpace paddingSpace;
    public final PercentSizeSpace topSpace;
    public final PercentSizeSpace startSpace;
    public final PercentSizeSpace trailingSpace;
    /**
     * In the subclasses shown, this is written only by setUiState and read back in
     * executeBindings.
     */
    protected ItemListState uiState;
    protected LibraryViewModel viewModel;
    public final TextView titleText;
    public final ImageButton secondaryButton;
    public final View backgroundView;
    public final View separator;

    public abstract void setViewModel(LibraryViewModel libraryViewModel);

    public abstract void setUiState(ItemListState itemListState);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the viewModel and uiState ids, which tells the caller whether this
        // binding took the variable. A value of the wrong type ends in ClassCastException.
        if (app.ids2.BR.viewModel == variableId) {
            setViewModel((LibraryViewModel) variable);
        } else if (app.ids2.BR.uiState == variableId) {
            setUiState((ItemListState) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The parameters follow the order that subclasses pass them in, not field order. frameLayout
     * becomes contentFrame, frameLayout2 becomes footerFrame, textView becomes titleText and the
     * last PercentSizeSpace becomes paddingSpace.
     */
    protected BaseControlsBinding(Object obj, View view, int localFieldCount, View backgroundView, PercentSizeSpace topSpace, PercentSizeSpace startSpace, PercentSizeSpace endSpace, PercentSizeSpace bottomSpace, PercentSizeSpace centerSpace,
        PercentSizeSpace trailingSpace, ImageButton closeButton, FrameLayout frameLayout, View separator, Group group, TextView textView, FrameLayout frameLayout2, PercentSizeSpace iconSpace,
        PercentSizeSpace labelSpace, ImageButton primaryButton, ImageButton secondaryButton, View actionView, PercentSizeSpace percentSizeSpace) {
        super(obj, view, localFieldCount);
        ImageButton imageButton = primaryButton;
        ImageButton imageButton2 = secondaryButton;
        this.backgroundView = backgroundView;
        this.topSpace = topSpace;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
        this.bottomSpace = bottomSpace;
        this.centerSpace = centerSpace;
        this.trailingSpace = trailingSpace;
        this.closeButton = closeButton;
        this.contentFrame = frameLayout;
        this.separator = separator;
        this.group = group;
        this.titleText = textView;
        this.footerFrame = frameLayout2;
        this.iconSpace = iconSpace;
        this.labelSpace = labelSpace;
        this.primaryButton = imageButton;
        this.secondaryButton = imageButton2;
        this.actionView = actionView;
        this.paddingSpace = percentSizeSpace;
    }

    @Deprecated
    public static BaseControlsBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // The cast holds only if the binding generated for layoutId2 extends this class. obj is
        // handed on as the DataBindingComponent.
        return (BaseControlsBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutId2, viewGroup, attachToParent, obj);
    }

    public static BaseControlsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
