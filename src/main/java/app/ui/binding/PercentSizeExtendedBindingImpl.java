/*
 * Binds the layout variant that includes a footer spacer. Its construction, dirty-flag handling
 * and click behaviour match PercentSizeBindingImpl, but it uses 15 slots instead of 14.
 * mapBindings fills the slots, the constructor passes them to PercentSizeBinding, and
 * invalidateAll makes the first pass attach the iconView click listener. Clicks call navigateBack
 * on the current view model.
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

public class PercentSizeExtendedBindingImpl extends PercentSizeBinding implements ClickListener.ClickHandler {

  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 2 to 14, with footerSpace at slot 3, which shifts every later view up
   * by one compared with the variant without a footer. The root and iconView in slots 0 and 1 are
   * located without ids.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdResources.headerSpace, 2);
    sViewsWithIds.put(IdResources.footerSpace, 3);
    sViewsWithIds.put(IdResources.rightSpace, 4);
    sViewsWithIds.put(IdResources.endSpace, 5);
    sViewsWithIds.put(IdResources.startSpace, 6);
    sViewsWithIds.put(IdResources.topSpace, 7);
    sViewsWithIds.put(IdResources.middleSpace, 8);
    sViewsWithIds.put(IdResources.actionIconView, 9);
    sViewsWithIds.put(IdResources.bottomSpace, 10);
    sViewsWithIds.put(IdResources.valueView, 11);
    sViewsWithIds.put(IdResources.leftSpace, 12);
    sViewsWithIds.put(IdResources.subtitleView, 13);
    sViewsWithIds.put(IdResources.titleView, 14);
  }

  // 0x1: view model set, 0x2: everything invalidated
  private long mDirtyFlags = -1L;

  private final View.OnClickListener clickListener;

  public PercentSizeExtendedBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Fifteen slots cover indexes 0 to 14. This count must grow if a slot is added to the map
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private PercentSizeExtendedBindingImpl(DataBindingComponent bindingComponent,
      View root,Object[] bindings) {
    // Every argument here is a real view, including footerSpace from slot 3. A wrong index would
    // fail at the cast or bind the wrong view.
    super(bindingComponent, root, 0
            , (PercentSizeSpace) bindings[10]
            , (PercentSizeSpace) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[9]
            , (TextView) bindings[11]
            , (ImageView) bindings[1]
            , (PercentSizeSpace) bindings[5]
            , (PercentSizeSpace) bindings[8]
            , (PercentSizeSpace) bindings[4]
            , (PercentSizeSpace) bindings[6]
            , (PercentSizeSpace) bindings[7]
            , ( ScrollView) bindings[0]
            , (PercentSizeSpace) bindings[3]
            , (PercentSizeSpace) bindings[2]
    );
    // Clears the mapping tags on iconView and the root ScrollView.
    this.iconView.setTag(null);

    this.scrollView.setTag(null);

    setRootTag(root);
    // Source id 1 is not used by onClick, so any id here behaves the same.
    this.clickListener = new ClickListener(this, 1);

    // Ensures the click listener is installed on the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending bits with 0x2, the only bit executeBindings acts on.
      mDirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work until executeBindings resets the flags to zero, which includes the
      // initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes are always ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setViewModel(CysaFenInfoViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Sets bit 0x1, then requests a rebind. Because only 0x2 drives work, a model change alone
      // attaches nothing. The listener picks up the new model when it is clicked.
      mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock ensures each request is handled by exactly one pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }


    // The click listener is set once per full invalidation.
    if ((dirtyFlags & 0x2L) != 0) {
      
          ViewUtils.setClickListener(this.iconView, clickListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // A local copy keeps the null check and the navigateBack call on the same model. A tap while
    // no model is set is ignored.
    CysaFenInfoViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.navigateBack();
    }
  }

}
