/*
 * Binds the controls-panel layout to a LibraryViewModel and an ItemListState. The state chooses
 * the title text and a title flag, and the view model's selection-mode LiveData sets the
 * visibility of the buttons and the separator and drives the action-view adapters. Clicks on the
 * close, primary and secondary buttons reach onClick through ClickListener instances with source
 * ids 1, 2 and 3, and onClick forwards them to the view model. The setters and the observer set
 * bits in mDirtyFlags (1 for LiveData, 2 for the state, 4 for the view model, 8 for a full
 * rebind), and executeBindings snapshots and clears those bits and updates only the views whose
 * mask matches.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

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


public class ControlsPanelBinding extends BaseControlsBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids listed here map views to slots 7 to 15 of the array that mapBindings fills. Slots 0
     * to 6 hold the root and the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback16;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(ViewIds.viewId12, 7);
        sViewsWithIds.put(ViewIds.viewId28, 8);
        sViewsWithIds.put(ViewIds.viewId22, 9);
        sViewsWithIds.put(ViewIds.viewId14, 10);
        sViewsWithIds.put(ViewIds.viewId23, 11);
        sViewsWithIds.put(ViewIds.viewId33, 12);
        sViewsWithIds.put(ViewIds.viewId9, 13);
        sViewsWithIds.put(ViewIds.viewId10, 14);
        sViewsWithIds.put(ViewIds.viewId7, 15);
    }

    public ControlsPanelBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private ControlsPanelBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // This layout has no background view, start space, trailing space or group, so those
        // fields are null here, and executeBindings sets the visibility of each button and the
        // separator one at a time.
        super(bindingComponent, view, 1, null, (PercentSizeSpace) views[15], null, (PercentSizeSpace) views[13], (PercentSizeSpace) views[14], (PercentSizeSpace) views[7], null, (ImageButton) views[4], (FrameLayout) views[10], (View) views[2], null, (TextView) views[3], (FrameLayout) views[9], (PercentSizeSpace) views[11], (PercentSizeSpace) views[8], (ImageButton) views[5], (ImageButton) views[6], (View) views[1], (PercentSizeSpace) views[12]);
        this.mDirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.separator.setTag(null);
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        // Slot 0 is the root ConstraintLayout; its tag is cleared like the others.
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.secondaryButton.setTag(null);
        this.actionView.setTag(null);
        setRootTag(view);
        // The source ids tie each listener to a branch of onClick: 1 for closeButton, 2 for
        // primaryButton and 3 for secondaryButton, matching the assignments in executeBindings.
        this.mCallback16 = new ClickListener(this, 3);
        this.mCallback14 = new ClickListener(this, 1);
        this.mCallback15 = new ClickListener(this, 2);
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
        // Local field 0 is the selection-mode LiveData registered in executeBindings.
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
            // Bit 4 lies in masks 12 and 13, so a new view model refreshes selection visibility
            // and the action view but not the title.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setUiState(ItemListState itemListState) {
        this.uiState = itemListState;
        synchronized (this) {
            // Bit 2 lies only in mask 10, so a new state refreshes the title text and its
            // visibility and nothing else.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.uiState);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 1 calls onUpClicked, 2 calls onHomeClicked and 3 calls openSettings. Each branch
        // reads viewModel at click time and does nothing while it is null, and any other id is
        // ignored.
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
        // Runs on a new state or a full rebind. A Loading state picks labelActive and sets
        // hideTitle; any other state, null included, picks labelInactive.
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
            // isSdkAbove34 is read only after a view-model change or a full rebind. After a change
            // to the LiveData alone, showAction stays false, but mask 12 then leaves the action
            // view untouched.
            if ((dirtyFlags & 12) != 0 && libraryViewModel != null) {
                sdkAbove34 = libraryViewModel.isSdkAbove34();
            }
            LiveData<Boolean> selectionModeLive = libraryViewModel != null ? libraryViewModel.isSelectionModeLive() : null;
            // Registers the current LiveData as local field 0 in place of any earlier one, so the
            // LiveData of a new view model is observed from then on.
            updateLiveDataRegistration(0, selectionModeLive);
            if (selectionModeLive != null) {
                selectionValue = selectionModeLive.getValue();
            }
            showAction = sdkAbove34;
            selectionMode = ViewDataBinding.safeUnbox(selectionValue);
            // A null view model, LiveData or value counts as not in selection mode, so the close
            // and primary buttons get true and the separator gets false.
            notSelectionMode = ViewDataBinding.safeUnbox(!selectionMode);
        } else {
            showAction = false;
            selectionMode = false;
            notSelectionMode = false;
        }
        // Empty also sets hideTitle, so the flag is true for Loading or Empty and false otherwise.
        // For example, a Loading state yields labelActive with true, and a null state yields
        // labelInactive with false.
        if ((dirtyFlags & 10) != 0 && isEmpty) {
            hideTitle = true;
        }
        if ((dirtyFlags & 8) != 0) {
            // The listeners are set only on a full rebind because they are fixed at construction.
            ViewUtils.setClickListener(this.closeButton, this.mCallback14);
            ViewUtils.setClickListener(this.primaryButton, this.mCallback15);
            ViewUtils.setClickListener(this.secondaryButton, this.mCallback16);
        }
        if ((dirtyFlags & 13) != 0) {
            ViewExtensionsKt.setVisible(this.closeButton, notSelectionMode);
            ViewExtensionsKt.setVisible(this.separator, selectionMode);
            ViewExtensionsKt.setVisible(this.primaryButton, notSelectionMode);
            // secondaryButton takes notSelectionMode through setVisibleOrInvisible, while closeButton and
            // primaryButton take it through setVisible.
            ViewExtensionsKt.setVisibleOrInvisible(this.secondaryButton, notSelectionMode);
            SelectionModeAdapters.bindSelectionMode(this.actionView, selectionMode);
            SelectionModeAdapters.bindSelectionModeState(this.actionView, selectionMode);
        }
        if ((dirtyFlags & 10) != 0) {
            // Only under mask 10, so a change to the LiveData alone leaves the title as it was.
            TextViewBindingAdapter.setText(this.titleText, titleLabel);
            ViewExtensionsKt.setVisibleOrInvisible(this.titleText, hideTitle);
        }
        if ((dirtyFlags & 12) != 0) {
            ViewExtensionsKt.setVisible(this.actionView, showAction);
        }
    }
}
