/*
 * Holds the views of the share input dialog layout as public final fields set once by the
 * constructor. These are a root ConstraintLayout, a title, a Material text input field with its
 * TextInputLayout, a cancel and a confirm button, and an error text. The static inflate methods
 * build a detached instance from Layouts.share_input_dialog. A subclass supplies setViewModel, and
 * getViewModel returns the protected viewModel field, which stays null until something assigns it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import share.Layouts;
import share.emailpopup.ShareToDolbyInitialPopupViewModel;

public abstract class InputDialogBaseBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextInputEditText inputField;
  @NonNull
  public final TextInputLayout inputLayout;
  @NonNull
  public final Button cancelButton;
  @NonNull
  public final Button confirmButton;
  @NonNull
  public final TextView errorView;

  protected InputDialogBaseBinding(Object bindingComponent, View root,
      int localFieldCount, ConstraintLayout rootLayout,
      TextView titleView, TextInputEditText inputField,
      TextInputLayout inputLayout, Button cancelButton,
      Button confirmButton, TextView errorView) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.errorView = errorView;
  }

  @NonNull
  public static InputDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component taken from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Passes no parent and false for attachToParent, so the caller attaches the root view itself.
    // The cast relies on the layout's binding class being a subclass of this type.
    return (InputDialogBaseBinding) ViewDataBinding.inflateInternal(inflater, Layouts.share_input_dialog, null, false, bindingComponent);
  }

  public abstract void setViewModel(
      @Nullable ShareToDolbyInitialPopupViewModel viewModel);

  @Nullable
  protected ShareToDolbyInitialPopupViewModel viewModel;

  @Nullable
  public ShareToDolbyInitialPopupViewModel getViewModel() {
    return viewModel;
  }
}
