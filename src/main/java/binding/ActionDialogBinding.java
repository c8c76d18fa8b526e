/*
 * Abstract data-binding class for the export-finished dialog layout. It holds the title and
 * message text views, three buttons and the view model they are bound to. setVariable sends the
 * viewModel variable id to the abstract setItem, and ActionDialogBindingImpl implements setItem to
 * store the model and schedule a rebind; getItem reads the model back. The static inflate methods
 * create the actionDialog layout with no parent and return the binding that the data-binding
 * library built for it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.share.inappexport.ExportFinishedInAppPopupViewModel;

import layouts.BindingIds;

public abstract class ActionDialogBinding extends ViewDataBinding {
    public final TextView messageText;

    /**
     * Written by the subclass's setItem and read by getItem, and by the implementation on every
     * rebind and click.
     */
    protected ExportFinishedInAppPopupViewModel mItem;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final Button tertiaryButton;

    public final TextView titleText;

    /**
     * Receives views the subclass has already located. The view parameters are not in field
     * declaration order, so callers must pass them in parameter order.
     */
    protected ActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView messageText, TextView titleText, Button primaryButton, Button secondaryButton,
        Button tertiaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;

        this.titleText = titleText;

        this.primaryButton = primaryButton;

        this.secondaryButton = secondaryButton;

        this.tertiaryButton = tertiaryButton;
    }

    public abstract void setItem(ExportFinishedInAppPopupViewModel item);

    public ExportFinishedInAppPopupViewModel getItem() {
        return mItem;
    }

    /**
     * For any variable id other than viewModel it returns false and leaves the item unchanged. A
     * value of another type passed under that id fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (app.ids2.BR.viewModel != variableId) {
            return false;
        }
        setItem((ExportFinishedInAppPopupViewModel) variable);
        return true;
    }

    /**
     * Shorthand for the deprecated overload, using the default binding component.
     */
    public static ActionDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionDialogBinding inflate(LayoutInflater inflater,
        Object _internalBindingComponent) {
        // Inflates with a null root and attachToRoot false, so the caller must attach the returned
        // root view itself.
        return (ActionDialogBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.actionDialog, null, false, _internalBindingComponent);
    }
}
