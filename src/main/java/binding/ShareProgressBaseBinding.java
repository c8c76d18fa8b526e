/*
 * Holds the progress bar, icon and title views of the share progress layout and its
 * ShareProgressViewModel variable. Static inflate methods build a detached binding from
 * Layouts.share_progress. setVariable accepts only BR.viewModel and hands the value to the
 * subclass's setViewModel.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;

import share.Layouts;
import share.progress.ShareProgressViewModel;

public abstract class ShareProgressBaseBinding extends ViewDataBinding {

  @NonNull
  public final ShareHorizontalProgressView progressView;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView titleView;

  protected ShareProgressBaseBinding(Object bindingComponent,
      View root,
      int localFieldCount, ShareHorizontalProgressView progressView,
      ImageView iconView,
      TextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.progressView = progressView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @NonNull
  public static ShareProgressBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareProgressBaseBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // The root comes back unattached, because no parent is given and attachToParent is false.
    return (ShareProgressBaseBinding) ViewDataBinding.inflateInternal(inflater, Layouts.share_progress, null, false, bindingComponent);
  }

  public abstract void setViewModel(@Nullable ShareProgressViewModel viewModel);

  @Nullable
  protected ShareProgressViewModel viewModel;

  @Nullable
  public ShareProgressViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (app.ids2.BR.viewModel != variableId) {
      // Any other id is rejected without touching state, which tells the caller this layout has no
      // such variable.
      return false;
    }
    // A value that is not a ShareProgressViewModel throws ClassCastException, and null is passed
    // through as is.
    setViewModel((ShareProgressViewModel) variable);
    return true;
  }
}
