/*
 * Holds the two buttons, two row layouts and the search field of a layout bound to a
 * LibraryViewModel, leaving setViewModel and the binding logic to a subclass. setVariable accepts
 * only the viewModel id, and the inflate methods build the binding for layoutId1.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.library.container.LibraryViewModel;

import app.resource.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class BaseLayoutBinding extends ViewDataBinding {
    public final ImageButton firstButton;
    public final LinearLayout firstLayout;
    public final ImageButton secondButton;
    public final LinearLayout secondLayout;
    public final EditText librarySearchEditText;
    protected LibraryViewModel viewModel;

    public abstract void setViewModel(LibraryViewModel libraryViewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id, uiState included, is declined with false, because this layout binds only
        // the view model.
        if (app.ids2.BR.viewModel != variableId) return false;
        setViewModel((LibraryViewModel) variable);
        return true;
    }

    /**
     * The EditText comes between the two LinearLayouts in the argument list, so subclasses must
     * keep this order or views land in the wrong fields.
     */
    protected BaseLayoutBinding(Object obj, View view, int localFieldCount, ImageButton imageButton, ImageButton imageButton2, LinearLayout linearLayout, EditText editText, LinearLayout linearLayout2) {
        super(obj, view, localFieldCount);
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.firstLayout = linearLayout;
        this.librarySearchEditText = editText;
        this.secondLayout = linearLayout2;
    }

    @Deprecated
    public static BaseLayoutBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // The result is cast to this class, so the binding generated for layoutId1 must extend it.
        return (BaseLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutId1, viewGroup, attachToParent, obj);
    }

    public static BaseLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Same as inflateWithComponent, but the component comes from DataBindingUtil.getDefaultComponent() rather than from the
        // caller.
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
