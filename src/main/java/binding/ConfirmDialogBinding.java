/*
 * Abstract data-binding class for a two-button confirmation dialog bound to the file-unlocatable
 * share view model. It keeps the title and message text views, the confirm and cancel buttons, and
 * the bound model. setVariable passes the viewModel id to the abstract setItem, which
 * ConfirmDialogBindingImpl overrides to store the model and request a rebind. inflate creates the
 * confirmDialog layout without a parent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.share.fileunlocatable.ShareFileUnlocatableViewModel;

import layouts.BindingIds;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
    public final Button confirmButton;

    public final TextView messageText;

    protected ShareFileUnlocatableViewModel mItem;

    public final Button cancelButton;

    public final TextView titleText;

    /**
     * Subclasses pass the views in parameter order: confirm, title, message, cancel. This differs
     * from the field order.
     */
    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button confirmButton, TextView titleText, TextView messageText, Button cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;

        this.messageText = messageText;

        this.cancelButton = cancelButton;

        this.titleText = titleText;
    }

    public abstract void setItem(ShareFileUnlocatableViewModel item);

    public ShareFileUnlocatableViewModel getItem() {
        return mItem;
    }

    /**
     * Any id other than viewModel returns false and leaves the item unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (app.ids2.BR.viewModel != variableId) {
            return false;
        }
        setItem((ShareFileUnlocatableViewModel) variable);
        return true;
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConfirmDialogBinding inflate(LayoutInflater inflater,
        Object _internalBindingComponent) {
        // With no root and no attach, the caller must place the returned root view itself.
        return (ConfirmDialogBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.confirmDialog, null, false, _internalBindingComponent);
    }
}
