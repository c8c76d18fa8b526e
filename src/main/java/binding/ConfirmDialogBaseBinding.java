/*
 * Holds the check box, title, message and two buttons of the share confirmation layout as public
 * final fields, and offers static inflate methods that build the binding from that layout. A
 * subclass supplies setViewModel, and getViewModel returns the protected viewModel field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import share.Layouts;
import lanvinor.ShareLanviNorViewModel;

public abstract class ConfirmDialogBaseBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox checkBox;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView messageView;
  @NonNull
  public final Button positiveButton;
  @NonNull
  public final Button negativeButton;

  protected ConfirmDialogBaseBinding(Object bindingComponent,
      View root,
      int localFieldCount, CheckBox checkBox,
      TextView titleView, TextView messageView,
      Button positiveButton, Button negativeButton) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.messageView = messageView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public static ConfirmDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfirmDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Passes no parent and false for attaching, so the returned root is detached and the caller
    // must add it to a window or container. The cast relies on the layout's binding class
    // extending this one.
    return (ConfirmDialogBaseBinding) ViewDataBinding.inflateInternal(inflater, Layouts.share_confirmation_dialog, null, false, bindingComponent);
  }

  public abstract void setViewModel(
      @Nullable ShareLanviNorViewModel viewModel);

  @Nullable
  protected ShareLanviNorViewModel viewModel;

  @Nullable
  public ShareLanviNorViewModel getViewModel() {
    return viewModel;
  }
}
