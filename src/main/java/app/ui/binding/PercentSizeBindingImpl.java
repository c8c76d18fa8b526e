/*
 * Binds the layout variant that has no footer spacer. The constructor maps the view tree into 14
 * slots and hands the views to PercentSizeBinding. It then calls invalidateAll, so the first
 * executeBindings pass attaches a click listener to iconView. mDirtyFlags records pending work
 * under the instance lock. A click forwards to the view model's navigateBack.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.audio.tweaksinfo.CysaFenInfoViewModel;
import callback.ClickListener;
import app.ids2.BR;
import app.fragment.IdResources;
import app.ui.binding2.ViewUtils;

public class PercentSizeBindingImpl extends PercentSizeBinding implements ClickListener.ClickHandler {

  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps layout view ids to binding slots. Slots 0 and 1, the root ScrollView and iconView, are
   * not listed, and the constructor clears the tags on those two views after mapping.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdResources.headerSpace, 2);
    sViewsWithIds.put(IdResources.rightSpace, 3);
    sViewsWithIds.put(IdResources.endSpace, 4);
    sViewsWithIds.put(IdResources.startSpace, 5);
    sViewsWithIds.put(IdResources.topSpace, 6);
    sViewsWithIds.put(IdResources.middleSpace, 7);
    sViewsWithIds.put(IdResources.actionIconView, 8);
    sViewsWithIds.put(IdResources.bottomSpace, 9);
    sViewsWithIds.put(IdResources.valueView, 10);
    sViewsWithIds.put(IdResources.leftSpace, 11);
    sViewsWithIds.put(IdResources.subtitleView, 12);
    sViewsWithIds.put(IdResources.titleView, 13);
  }

  // 0x1: view model set, 0x2: everything invalidated
  private long mDirtyFlags = -1L;

  private final View.OnClickListener clickListener;

  public PercentSizeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 14 is one more than the highest slot index, 13 for titleView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private PercentSizeBindingImpl(DataBindingComponent bindingComponent,
      View root,Object[] bindings) {
    // Slots are passed in parameter order, not slot order. The null fills footerSpace, which this
    // variant does not map.
    super(bindingComponent, root, 0
            , (PercentSizeSpace) bindings[9]
            , (PercentSizeSpace) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[8]
            , (TextView) bindings[10]
            , (ImageView) bindings[1]
            , (PercentSizeSpace) bindings[4]
            , (PercentSizeSpace) bindings[7]
            , (PercentSizeSpace) bindings[3]
            , (PercentSizeSpace) bindings[5]
            , (PercentSizeSpace) bindings[6]
            , ( ScrollView) bindings[0]
            , null
            , (PercentSizeSpace) bindings[2]
    );
    // Clears the tags left on iconView and the root view once they are mapped.
    this.iconView.setTag(null);

    this.scrollView.setTag(null);

    setRootTag(root);
    // The 1 is the source id passed back to onClick, which ignores it.
    this.clickListener = new ClickListener(this, 1);

    // Sets the full-invalidation bit so the first binding pass attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns the flags instead of OR-ing them, so a pending 0x1 is dropped. Nothing is lost
      // because executeBindings acts only on 0x2.
      mDirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags start at -1, so the binding already reports pending work before the
      // constructor's invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no observable fields are tracked, so this never triggers a
    // rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setViewModel(CysaFenInfoViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x1 marks the model change even though executeBindings ignores it. onClick reads
      // viewModel at click time, so a new model takes effect without rebinding any view.
      mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock, so a change that arrives mid-pass schedules
      // another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }


    // The listener is attached only on full invalidation, not on each view-model change.
    if ((dirtyFlags & 0x2L) != 0) {
      
          ViewUtils.setClickListener(this.iconView, clickListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Reads the field once, so the null check and the call see the same model. A tap before any
    // model is set does nothing.
    CysaFenInfoViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.navigateBack();
    }
  }

}
