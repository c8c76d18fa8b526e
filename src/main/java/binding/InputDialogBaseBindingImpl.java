/*
 * Puts the inflated views into the base class fields, then connects the text watcher and both
 * buttons to whichever view model is set when the event fires. A new view model or a state
 * emission sets a bit in dirtyFlags and asks for a rebind. executeBindings takes those bits, moves
 * observation to the current view model's state and shows or hides the error line. Each method
 * touches dirtyFlags under the lock on this.
 */
package binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalsalin.sessions.R;

import app.ids2.BR;
import kotlinx.coroutines.flow.StateFlow;
import share.emailpopup.ShareToDolbyInitialPopupViewModel;
import share.emailpopup.ShareToDolbyInitialPopupViewState;

/**
 * Binds share_to_dolby_initial_popup_fragment to the email popup's view model: typing updates the email, Send submits
 * it, Cancel closes, and the error line follows the view state's errorVisible.
 */
public class InputDialogBaseBindingImpl extends InputDialogBaseBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
   * seven slots are asked for below.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(R.id.share_input_title, 1);
    VIEWS_WITH_IDS.put(R.id.share_input_field, 2);
    VIEWS_WITH_IDS.put(R.id.share_input_layout, 3);
    VIEWS_WITH_IDS.put(R.id.share_input_cancel, 4);
    VIEWS_WITH_IDS.put(R.id.share_input_confirm, 5);
    VIEWS_WITH_IDS.put(R.id.share_input_error, 6);
  }

  /** Bits: 0x1 view state emission, 0x2 view model set, 0x4 full rebind. */
  private long dirtyFlags = -1L;

  public InputDialogBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEWS_WITH_IDS));
  }

  private InputDialogBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields: only field 0, the view state flow.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (TextView) bindings[1],
        (TextInputEditText) bindings[2], (TextInputLayout) bindings[3], (Button) bindings[4],
        (Button) bindings[5], (TextView) bindings[6]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    inputField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The view model is read at event time, so one set later is used, and edits made before
        // any is set are dropped.
        ShareToDolbyInitialPopupViewModel current = viewModel;
        if (current != null) current.updateEmail(s.toString());
      }
    });
    confirmButton.setOnClickListener(view -> {
      ShareToDolbyInitialPopupViewModel current = viewModel;
      if (current != null) current.onSubmit();
    });
    cancelButton.setOnClickListener(view -> {
      ShareToDolbyInitialPopupViewModel current = viewModel;
      if (current != null) current.onClose();
    });
    // Replaces the initial all-bits value with the full-rebind bit, so the first pass binds
    // everything.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == BR.viewModel) {
      setViewModel((ShareToDolbyInitialPopupViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ShareToDolbyInitialPopupViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the state flow registered in executeBindings; returning true makes the base
    // class schedule a rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized (this) {
      // Taking and clearing the bits in one locked step means a change flagged during the pass
      // sets fresh bits and gets its own pass.
      dirty = dirtyFlags;
      dirtyFlags = 0L;
    }
    if ((dirty & 0x7L) == 0L) return;
    ShareToDolbyInitialPopupViewModel current = viewModel;
    StateFlow<ShareToDolbyInitialPopupViewState> state = current != null ? current.getState() : null;
    // Re-registered on every pass, so a replaced view model's flow stops being observed and a null
    // view model leaves nothing observed.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
    ShareToDolbyInitialPopupViewState value = state != null ? state.getValue() : null;
    // With no view model or no state yet, the error line is hidden.
    errorView.setVisibility(value != null && value.getErrorVisible() ? View.VISIBLE : View.GONE);
  }
}
