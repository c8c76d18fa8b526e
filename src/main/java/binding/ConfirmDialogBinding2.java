/*
 * Binds the confirmation dialog views to a ShareLanviNorViewModel. The constructor collects the
 * views from the inflated tree, builds three numbered click listeners and schedules a first
 * binding pass, which attaches those listeners. Each click goes through onClick, which reads the
 * current viewModel field at click time. Setters and executeBindings share dirtyFlags under a lock
 * on this: bit 0x1 marks a new view model and bit 0x2 a full invalidation.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import app.ids2.BR;
import share.Ids;
import lanvinor.ShareLanviNorViewModel;

public class ConfirmDialogBinding2 extends ConfirmDialogBaseBinding implements ClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Gives the id-bearing title and message views slots 4 and 5 of the six-slot bindings array.
   * Slot 0 is the root and slots 1 to 3 hold the check box and the two buttons.
   */
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;
  @NonNull
  private final ConstraintLayout rootLayout;
  @Nullable
  private final View.OnClickListener listener3;
  @Nullable
  private final View.OnClickListener listener1;
  @Nullable
  private final View.OnClickListener listener2;

  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(Ids.dialog_title, 4);
    VIEWS_WITH_IDS.put(Ids.dialog_message, 5);
  }

  /**
   * Starts with every bit set, so the binding reports pending work until the constructor's
   * invalidateAll replaces the value with 0x2.
   */
  private long dirtyFlags = -1L;

  public ConfirmDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ConfirmDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (CheckBox) bindings[1], (TextView) bindings[4],
        (TextView) bindings[5], (Button) bindings[2],
        (Button) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the view tags that mapBindings used to find these views.
    this.rootLayout.setTag(null);
    this.checkBox.setTag(null);
    this.positiveButton.setTag(null);
    this.negativeButton.setTag(null);
    setRootTag(root);
    // Ids 1, 2 and 3 select the check box, positive and negative cases in onClick.
    this.listener3 = new ClickListener(this, 3);
    this.listener1 = new ClickListener(this, 1);
    this.listener2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ors, dropping any earlier bits. 0x2 is the only bit executeBindings
      // tests.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable ShareLanviNorViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x1 is never tested in executeBindings, so a new view model causes no view update. The
      // listeners read viewModel on each click instead.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((ShareLanviNorViewModel) variable);
      return true;
    }
    // Returns false for any other variable id, so the caller knows this layout does not use it.
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Copying viewModel into a local before the null check means a click with no view model set
    // does nothing.
    switch (sourceId) {
      case 1: {
        // viewModel onUpdateDoNotShowAgainChecked()
        @Nullable
        ShareLanviNorViewModel viewModelLocal = viewModel;
        if (viewModelLocal != null) {
          viewModelLocal.onUpdateDoNotShowAgainChecked();
        }
        break;
      }
      case 2: {
        // viewModel onPositiveButtonClicked()
        @Nullable
        ShareLanviNorViewModel viewModelLocal = viewModel;
        if (viewModelLocal != null) {
          viewModelLocal.onPositiveButtonClicked();
        }
        break;
      }
      case 3: {
        // viewModel onNegativeButtonClicked()
        @Nullable
        ShareLanviNorViewModel viewModelLocal = viewModel;
        if (viewModelLocal != null) {
          viewModelLocal.onNegativeButtonClicked();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a setter that runs during the pass marks work
    // for the next pass and is not lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Runs only after invalidateAll, so the listeners are attached once per invalidation and later
    // view model changes skip this block.
    if ((dirtyFlags & 0x2L) != 0) {

      ViewUtils.setClickListener(this.checkBox, listener1);
      ViewUtils.setClickListener(this.positiveButton, listener2);
      ViewUtils.setClickListener(this.negativeButton, listener3);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
