/*
 * Keeps the popup in step with the view model through dirty flags that batch changes. A new view
 * model, a new state emission or invalidateAll sets a bit and requests a rebind. executeBindings
 * then clears the bits, re-registers the state flow at local field 0, and writes the title and
 * progress from the flow's current value. The cancel button gets a listener created once, which
 * routes to onClick and from there to the view model.
 */
package com.zalsalin.dolbyon.importing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.ids2.BR;
import app.importprogress.ImportProgressViewModel;
import app.importprogress.ImportProgressViewState;
import app.ui.text.StatusTextKtKt;
import callback.ClickListener;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Shows the import's title and progress from the view model's state flow; the cancel button
 * cancels the import.
 */
public class ImportProgressFragmentBindingImpl extends ImportProgressFragmentBinding
    implements ClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final View.OnClickListener cancelClickListener;
  /**
   * Bits: 0x1 view state emission, 0x2 view model set, 0x4 full rebind.
   */
  private long dirtyFlags = -1L;

  public ImportProgressFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills four slots (root, title, progress bar, cancel button), matching the
    // indices the private constructor reads.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ImportProgressFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0, holds the view state flow. Slots: 0 root, 1 title, 2 progress bar,
    // 3 cancel button.
    super(bindingComponent, root, 1,
        (TextView) bindings[1], (ProgressBar) bindings[2], (Button) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the view tags that mapBindings used to find these views.
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.progressBar.setTag(null);
    this.cancelButton.setTag(null);
    // Attaches this binding to the root view, so the binding can be found again from the view.
    setRootTag(root);
    // The source id 1 is the only one used; onClick does not look at it.
    this.cancelClickListener = new ClickListener(this, 1);
    // Starts with a full rebind pending, so the first executeBindings sets everything.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because the full-rebind bit covers the other two.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-value change of local field 0 (the state flow) counts; returning true makes the
    // base class schedule a rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ImportProgressViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      // A value of another type fails the cast with ClassCastException.
      setViewModel((ImportProgressViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View view) {
    ImportProgressViewModel viewModel = this.viewModel;
    // With no view model set, a click does nothing.
    if (viewModel != null) {
      viewModel.cancelImportPopup();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Read and cleared under the lock; a change that arrives during binding sets its bit again
      // for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ImportProgressViewModel viewModel = this.viewModel;
    // 0x7 is any of the three bits, and all three lead to the same work.
    if ((dirtyFlags & 0x7L) != 0L) {
      StateFlow<ImportProgressViewState> viewState = viewModel != null ? viewModel.getViewState() : null;
      // Observation at local field 0 follows the current view model's flow, so its emissions
      // reach onFieldChange.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewState);
      ImportProgressViewState state = viewState != null ? viewState.getValue() : null;
      if (state == null) {
        // With no view model or no state, the DEFAULT state is shown.
        state = ImportProgressViewState.Companion.getDEFAULT();
      }
      StatusTextKtKt.setStatusText(this.titleText, state.getExternalImport(), state.getBatchImport(),
          state.getImportFileSize());
      // The state holds the share done (0..1); the bar runs to 100.
      this.progressBar.setProgress(Math.round(state.getProgressPercent() * 100));
    }
    if ((dirtyFlags & 0x4L) != 0L) {
      // Set only on a full rebind, because the listener itself never changes.
      this.cancelButton.setOnClickListener(cancelClickListener);
    }
  }
}
