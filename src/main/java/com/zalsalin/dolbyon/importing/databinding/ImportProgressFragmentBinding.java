/*
 * Base of the import progress popup's binding. It holds the title, progress bar and cancel button,
 * set once by the subclass constructor, along with the view model field. The subclass implements
 * setViewModel so that setting a model also schedules a rebind. inflate passes through
 * ViewDataBinding.inflateInternal, which gets the concrete binding from the data binder mapper
 * registered for import_progress_fragment.
 */
package com.zalsalin.dolbyon.importing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.R;

import app.importprogress.ImportProgressViewModel;

/**
 * Binding for the import progress popup: its title, progress bar and cancel button.
 */
public abstract class ImportProgressFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final Button cancelButton;

  @Nullable
  protected ImportProgressViewModel viewModel;

  protected ImportProgressFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText, ProgressBar progressBar, Button cancelButton) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
  }

  /**
   * Abstract so that the implementation can flag the change and request a rebind, not only store
   * the field.
   */
  public abstract void setViewModel(@Nullable ImportProgressViewModel viewModel);

  @Nullable
  public ImportProgressViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ImportProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component that is set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImportProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.import_progress_fragment, null, false,
        bindingComponent);
  }
}
