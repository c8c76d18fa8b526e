/*
 * Binds the player-controls layout to a LibraryViewModel and an ItemListState using the same dirty
 * bits as ControlsPanelBinding: 1 for the selection-mode LiveData, 2 for the state, 4 for the view
 * model and 8 for a full rebind. The state sets the title text and its flag, selection mode sets
 * the visibility of a single Group and drives the action-view adapters, and the close, primary and
 * secondary buttons report clicks with ids 1, 2 and 3, which onClick forwards to the view model.
 * Unlike in the panel binding, the root keeps a tag taken from a string resource.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.fragment.IdResources;
import app.fragment.StringResources;

import app.library.container.ItemListState;
import app.library.container.LibraryViewModel;

import app.ids2.BR;
import app.resource.ViewIds;

import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import app.ui.view.ViewExtensionsKt;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;


public class PlayerControlsBinding extends BaseControlsBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids listed here map views to slots 7 to 13 of the array that mapBindings fills. Slots 0
     * to 6 hold the root, the Group and the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback16;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(ViewIds.viewId13, 7);
        sViewsWithIds.put(ViewIds.viewId22, 8);
        sViewsWithIds.put(ViewIds.viewId14, 9);
        sViewsWithIds.put(ViewIds.viewId7, 10);
        sViewsWithIds.put(ViewIds.viewId8, 11);
        sViewsWithIds.put(ViewIds.viewId9, 12);
        sViewsWithIds.put(IdResources.separatorId, 13);
    }

    public PlayerControlsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private PlayerControlsBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // This layout has no bottom, center, icon, label or padding space and no separator, so
        // those fields are null, and visibility is set on group rather than on each button.
        super(bindingComponent, view, 1, (View) views[13], (PercentSizeSpace) views[10], (PercentSizeSpace) views[11], (PercentSizeSpace) views[12], null, null, (PercentSizeSpace) views[7], (ImageButton) views[3], (FrameLayout) views[9], null, (Group) views[6], (TextView) views[2], (FrameLayout) views[8], null, null, (ImageButton) views[4], (ImageButton) views[5], (View) views[1], null);
        this.mDirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.group.setTag(null);
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.rootLayout = constraintLayout;
        // The root keeps a tag read from StringResources.containerTag instead of having its tag
        // cleared.
        constraintLayout.setTag(constraintLayout.getResources().getString(StringResources.containerTag));
        this.secondaryButton.setTag(null);
        this.actionView.setTag(null);
        setRootTag(view);
        // Source id 2 goes to primaryButton, 3 to secondaryButton and 1 to closeButton, matching
        // the branches of onClick.
        this.mCallback15 = new ClickListener(this, 2);
        this.mCallback16 = new ClickListener(this, 3);
        this.mCallback14 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit and lies in every mask that executeBindings tests, so the
            // listeners are attached and every view is refreshed.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only local field 0, the selection-mode LiveData, is observed; other ids report no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelData((LiveData) obj, fieldId);
    }

    private boolean onChangeViewModelData(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LibraryViewModel libraryViewModel) {
        this.viewModel = libraryViewModel;
        synchronized (this) {
            // Bit 4 lies in masks 12 and 13, so a new view model refreshes the group, the adapters
            // and the action view, but not the title.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setUiState(ItemListState itemListState) {
        this.uiState = itemListState;
        synchronized (this) {
            // Bit 2 lies only in mask 10, so a new state touches the title text and nothing else.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.uiState);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 1 calls onUpClicked, 2 calls onHomeClicked and 3 calls openSettings. A null view
        // model at click time, or any other id, does nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    LibraryViewModel libraryViewModel = this.viewModel;
                    if (libraryViewModel != null) {
                        libraryViewModel.openSettings();
                        return;
                    }
                    return;
                }
                return;
            }
            LibraryViewModel libraryViewModel2 = this.viewModel;
            if (libraryViewModel2 != null) {
                libraryViewModel2.onHomeClicked();
                return;
            }
            return;
        }
        LibraryViewModel libraryViewModel3 = this.viewModel;
        if (libraryViewModel3 != null) {
            libraryViewModel3.onUpClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String titleLabel;
        boolean isEmpty;
        boolean showAction;
        boolean hideTitle;
        boolean selectionMode;
        boolean notSelectionMode;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemListState itemListState = this.uiState;
        LibraryViewModel libraryViewModel = this.viewModel;
        Boolean selectionValue = null;
        boolean sdkAbove34 = false;
        // Runs on a new state or a full rebind. Loading selects labelActive and sets hideTitle;
        // every other state, null included, selects labelInactive.
        if ((10 & dirtyFlags) != 0) {
            boolean empty = itemListState instanceof ItemListState.Empty;
            boolean loading = itemListState instanceof ItemListState.Loading;
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= empty ? 32L : 16L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= loading ? 128L : 64L;
            }
            titleLabel = this.titleText.getResources().getString(loading ? StringResources.labelActive : StringResources.labelInactive);
            hideTitle = loading;
            isEmpty = empty;
        } else {
            isEmpty = false;
            titleLabel = null;
            hideTitle = false;
        }
        if ((dirtyFlags & 13) != 0) {
            // The SDK check runs only after a view-model change or a full rebind. A change to the
            // LiveData alone leaves showAction false, but mask 12 then skips the action view.
            if ((dirtyFlags & 12) != 0 && libraryViewModel != null) {
                sdkAbove34 = libraryViewModel.isSdkAbove34();
            }
            LiveData<Boolean> selectionModeLive = libraryViewModel != null ? libraryViewModel.isSelectionModeLive() : null;
            // Replaces any earlier registration of local field 0, so after a new view model only
            // its LiveData triggers rebinds.
            updateLiveDataRegistration(0, selectionModeLive);
            if (selectionModeLive != null) {
                selectionValue = selectionModeLive.getValue();
            }
            showAction = sdkAbove34;
            selectionMode = ViewDataBinding.safeUnbox(selectionValue);
            // A null view model, LiveData or value means not in selection mode, so group receives
            // true.
            notSelectionMode = ViewDataBinding.safeUnbox(!selectionMode);
        } else {
            showAction = false;
            selectionMode = false;
            notSelectionMode = false;
        }
        // Empty also raises hideTitle. For example, Empty gives labelInactive with true, and a
        // non-empty, non-loading state gives labelInactive with false.
        if ((dirtyFlags & 10) != 0 && isEmpty) {
            hideTitle = true;
        }
        if ((dirtyFlags & 8) != 0) {
            // Attached once per full rebind, since the listener objects never change after
            // construction.
            ViewUtils.setClickListener(this.closeButton, this.mCallback14);
            ViewUtils.setClickListener(this.primaryButton, this.mCallback15);
            ViewUtils.setClickListener(this.secondaryButton, this.mCallback16);
        }
        if ((dirtyFlags & 13) != 0) {
            // One Group call stands in for the per-button calls of the panel binding; this layout
            // has no separator to show during selection mode.
            ViewExtensionsKt.setVisible(this.group, notSelectionMode);
            SelectionModeAdapters.bindSelectionMode(this.actionView, selectionMode);
            SelectionModeAdapters.bindSelectionModeState(this.actionView, selectionMode);
        }
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleLabel);
            ViewExtensionsKt.setVisibleOrInvisible(this.titleText, hideTitle);
        }
        if ((dirtyFlags & 12) != 0) {
            // Mask 12 means this runs only when showAction was actually computed from the view
            // model.
            ViewExtensionsKt.setVisible(this.actionView, showAction);
        }
    }
}
