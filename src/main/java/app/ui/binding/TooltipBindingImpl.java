/*
 * Binds the tooltip layout. It maps three views into slots and keeps the root ConstraintLayout in
 * a private field. On a full invalidation it applies inset padding to the root and sets a click
 * listener on the tooltip. Tapping the tooltip calls the view model's dismiss. Pending work is
 * tracked in mDirtyFlags under the instance lock, and only the 0x2 bit drives executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;

import callback.ClickListener;
import app.ids2.BR;
import app.fragment.IdResources;
import app.ui.binding2.ViewUtils;
import app.ui.view.ViewExtensionsKt;
import tooltip.TooltipViewModel;

public class TooltipBindingImpl extends TooltipBinding implements ClickListener.ClickHandler {

  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only anchorView is looked up by id. The root and tooltip in slots 0 and 1 have their tags
    // cleared in the constructor.
    sViewsWithIds.put(IdResources.anchorView, 2);
  }



  // 0x1: view model set, 0x2: everything invalidated
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener clickListener;

  public TooltipBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 for the root, 1 for the tooltip and 2 for the anchor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TooltipBindingImpl(DataBindingComponent bindingComponent,
      View root,Object[] bindings) {
    super(bindingComponent, root, 0
            , (View) bindings[2]
            , (TooltipView) bindings[1]
    );
    // TooltipBinding does not expose the root, so it is kept here for the padding call in
    // executeBindings.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    this.tooltip.setTag(null);

    setRootTag(root);
    // onClick ignores the source id 1.
    this.clickListener = new ClickListener(this, 1);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces all pending bits with 0x2, so the next pass repeats the padding and listener
      // setup.
      mDirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setViewModel(TooltipViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Only records the change. executeBindings ignores 0x1, and onClick reads the model when
      // tapped.
      mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so updates that arrive during the pass trigger a later
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }


    if ((dirtyFlags & 0x2L) != 0) {
      
          // Runs only on full invalidation, so the padding is applied once per invalidateAll and
          // not on each view-model change.
          ViewExtensionsKt.applyInsetPadding(this.rootLayout, true, false, false, false, false);
          ViewUtils.setClickListener(this.tooltip, clickListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // A tap before setViewModel, or after the model is set to null, is ignored.
    TooltipViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.dismiss();
    }
  }

}
