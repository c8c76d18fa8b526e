/*
 * Binds the share progress layout to a ShareProgressViewModel by observing the model's StateFlow
 * of ShareProgressViewState as local field 0. Each emission or new model sets a dirty bit. The
 * next executeBindings reads the latest state to set the root's visibility, the progress
 * percentage and the title text. The icon gets one click listener after invalidateAll, and its
 * clicks call onCancelClick on the model that is current at click time.
 */
package binding;

import kotlinx.coroutines.flow.StateFlow;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;

import app.ui.binding2.ViewUtils;
import app.ui.view.ViewExtensionsKt;
import callback.ClickListener;
import app.mvi.MviViewModel;
import recycler.margin.ShareProgressViewBindings;
import app.ids2.BR;
import share.progress.ShareProgressViewModel;
import share.progress.ShareProgressViewState;

public class ShareProgressBinding extends ShareProgressBaseBinding implements ClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  @NonNull
  private final ConstraintLayout rootLayout;
  @Nullable
  private final View.OnClickListener clickListener;
  /**
   * Bits are 0x1 view state changed, 0x2 new view model and 0x4 full invalidation. All bits start
   * set until invalidateAll replaces them.
   */
  private long dirtyFlags = -1L;

  public ShareProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ShareProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, id 0, is observed: the view model's state flow. The slots are 0 root, 1
    // title, 2 progress view and 3 icon.
    super(bindingComponent, root, 1,
        (ShareHorizontalProgressView) bindings[2], (ImageView) bindings[3],
        (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressView.setTag(null);
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    this.clickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  private boolean onChangeViewModelState(StateFlow<ShareProgressViewState>
      viewModelState, int fieldId) {
    // Only whole-value changes of the flow mark it dirty, and other field ids return false.
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x4 drops the other bits. 0x4 alone passes both the 0x7 state mask and the click
      // listener test.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelState((StateFlow<ShareProgressViewState>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ShareProgressViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x2 lies in the 0x7 mask, so the next pass reads state from the new model and moves
      // the flow registration to it.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // viewModel onCancelClick()
    @Nullable
    ShareProgressViewModel viewModelLocal = viewModel;
    // sourceId is not checked because only listener id 1 exists, and a null model makes the click
    // a no-op.
    if (viewModelLocal != null) {
      viewModelLocal.onCancelClick();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    @Nullable
    MviViewModel viewModel = this.viewModel;
    // set when the view model or its view state changed
    long stateDirty = 0x7L & dirtyFlags;
    // Defaults apply when there is no model or no state value: contentVisible false, progress 0.0F
    // and title resource 0.
    boolean contentVisible = false;
    float progressPercent;
    int titleRes;
    if (stateDirty != 0L) {
      ShareProgressViewState viewStateValue = null;
      StateFlow viewState;
      if (viewModel != null) {
        viewState = viewModel.getViewState();
      } else {
        viewState = null;
      }
      // Registers the current flow as local field 0, or clears the registration when viewModel is
      // null, so that emissions reach onChangeViewModelState through onFieldChange.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewState);
      if (viewState != null) {
        viewStateValue = (ShareProgressViewState) viewState.getValue();
      }
      if (viewStateValue != null) {
        contentVisible = viewStateValue.isContentVisible();
        progressPercent = viewStateValue.getProgressPercent();
        titleRes = viewStateValue.getHeaderRes();
      } else {
        progressPercent = 0.0F;
        titleRes = 0;
      }
    } else {
      progressPercent = 0.0F;
      titleRes = 0;
    }
    if (stateDirty != 0L) {
      // Worked case: a state with contentVisible true, progressPercent 40.0F and header resource h
      // passes true, 40.0F and h to these three calls. titleRes is a string resource id handed to
      // setText(int).
      ViewExtensionsKt.setVisibleOrInvisible(this.rootLayout, contentVisible);
      ShareProgressViewBindings.setProgressPercent(this.progressView, progressPercent);
      this.titleView.setText(titleRes);
    }
    if ((dirtyFlags & 0x4L) != 0L) {
      // The listener is set only on full invalidation because it never changes, and it reads
      // viewModel at click time.
      ViewUtils.setClickListener(this.iconView, clickListener);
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
