/*
 * Keeps a compact control row in step with a LibraryViewModel and routes five of its clicks back
 * to it. Six LiveData values read from the view model are observed, and each owns one bit of
 * mDirtyFlags. onFieldChange sets that bit on a change; setViewModel adds 0x40 and invalidateAll
 * sets 0x80. executeBindings takes the bits, re-reads only the values whose masks are hit,
 * re-registers each LiveData it read, and applies icons and visibility. Click numbers 1 to 5 come
 * back through onClick.
 */
package app.ui.binding3;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.fragment.DrawableRes;
import app.library.container.ItemListState;
import app.library.container.LibraryViewModel;
import app.ids2.BR;
import app.resource.ViewIds;
import adapters.ImageBindingAdapters;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import app.ui.view.ViewExtensionsKt;
import androidx.appcompat.content.res.AppCompatResources;

public class PlayerControlsCompactBinding extends TooltipBinding  implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These six ids are placed in slots 10 to 15 of the array from mapBindings. The
        // constructor casts those slots (TooltipView, two Barriers, FrameLayout, View, TextView),
        // so they must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.divider, 10);
        sViewsWithIds.put(ViewIds.label, 11);
        sViewsWithIds.put(ViewIds.tooltip, 12);
        sViewsWithIds.put(ViewIds.trailingBarrier, 13);
        sViewsWithIds.put(ViewIds.leadingBarrier, 14);
        sViewsWithIds.put(ViewIds.container, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Five listeners, one per clickable view, are made once in the constructor and attached only
     * in a pass with bit 0x80.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 getHasSearchQueryLive, 0x2 getUiStateLive, 0x4 isSelectionModeLive, 0x8
     * getCanSelectAllLive, 0x10 getFilterActiveLive, 0x20 getSelectionModeLive, 0x40 viewModel,
     * 0x80 full refresh. Starting at -1 reports pending work until the constructor resets it.
     */
    private long mDirtyFlags = -1L;
    public PlayerControlsCompactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: 0 is the root ConstraintLayout and 1 to 15 hold the other views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PlayerControlsCompactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed LiveData fields, matching onFieldChange cases 0 to 5.
        // Slots 14 and 13, both Barriers, fill the second and last view parameters.
        super(bindingComponent, root, 6
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView) bindings[12]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            );
        this.selectButton.setTag(null);
        this.mutedIcon.setTag(null);
        this.actionButton.setTag(null);
        this.actionGroup.setTag(null);
        this.leadingButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.activeGroup.setTag(null);
        this.entryIcon.setTag(null);
        this.exportButton.setTag(null);
            this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootView.setTag(null);
        // Links the binding to its root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
            mCallback2 = new ClickListener(this, 2);
            mCallback4 = new ClickListener(this, 4);
            mCallback3 = new ClickListener(this, 3);
            mCallback5 = new ClickListener(this, 5);
            mCallback1 = new ClickListener(this, 1);
        // Only 0x80 remains set, so the first pass attaches listeners and computes every value.
        invalidateAll();
    }
    /**
     * Local field 3, getCanSelectAllLive. Only a change reported as BR._all sets 0x8 and returns
     * true; other ids return false and change nothing.
     */
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int localFieldId) {
        if (localFieldId == BR._all) {

            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4, getFilterActiveLive, maps to bit 0x10 under the same rule.
     */
    private boolean onChangeViewModelIsMuted(LiveData<Boolean> ViewModelIsMuted, int localFieldId) {
        if (localFieldId == BR._all) {

            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 0, getHasSearchQueryLive, maps to bit 0x1.
     */
    private boolean onChangeViewModelIsFavorite(LiveData<Boolean> ViewModelIsFavorite, int localFieldId) {
        if (localFieldId == BR._all) {

            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2, isSelectionModeLive, maps to bit 0x4.
     */
    private boolean onChangeViewModelIsSelected(LiveData<Boolean> ViewModelIsSelected, int localFieldId) {
        if (localFieldId == BR._all) {

            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5, getSelectionModeLive, maps to bit 0x20.
     */
    private boolean onChangeViewModelIsActive(LiveData<Boolean> ViewModelIsActive, int localFieldId) {
        if (localFieldId == BR._all) {

            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1, getUiStateLive, maps to bit 0x2.
     */
    private boolean onChangeViewModelCurrentEntry(LiveData<ItemListState> ViewModelCurrentEntry, int localFieldId) {
        if (localFieldId == BR._all) {

            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops other pending bits. Every mask in executeBindings contains 0x80,
                // so nothing is skipped.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the first argument of updateLiveDataRegistration in
        // executeBindings, or a change marks the wrong bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsFavorite((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentEntry((LiveData<ItemListState>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSelected((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsMuted((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsActive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LibraryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
                // 0x40 is in every value mask but not in the listener check, so a new view model
                // re-reads all six LiveData without reattaching listeners.
                mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A single read means the null check and the call see the same view model. With
                // none set, the click is dropped.
                LibraryViewModel ViewModel = viewModel;
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.turnOffMultiSelecting();
                }
                break;
            }
            case 2: {
                // Every case below repeats this single read and null check.
                LibraryViewModel ViewModel = viewModel;
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onShareSelectedTracks();
                }
                break;
            }
            case 3: {
                LibraryViewModel ViewModel = viewModel;
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onFilterIconClicked();
                }
                break;
            }
            case 4: {
                LibraryViewModel ViewModel = viewModel;
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onSelectAllClicked();
                }
                break;
            }
            case 5: {
                LibraryViewModel ViewModel = viewModel;
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onDeleteSelectedTracks();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass leaves its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LibraryViewModel viewModel = this.viewModel;
        // Defaults are only written when their mask is hit, and the matching read block has then
        // already set them.
        int viewModelIsActiveAndExportAllVisibility = 0;
        Drawable viewModelCurrentEntryIcon = null;
        boolean viewModelIsLoadingReverse = false;
        Drawable viewModelIsSelectedIcon = null;
        boolean viewModelIsFavoriteValue = false;
        boolean viewModelIsActiveValue = false;
        boolean viewModelIsMutedReverse = false;
        boolean viewModelIsActiveReverse = false;

        // 0xff covers all eight bits, so any pending change starts the read phase.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc1 is 0x80 | 0x40 | 0x1.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read ViewModel.isFavorite
                    LiveData<Boolean> viewModelIsFavorite = null;
                    if (viewModel != null) {
                        viewModelIsFavorite = viewModel.getHasSearchQueryLive();
                    }
                    // Ties local field 0 to this LiveData so its changes return through
                    // onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelIsFavorite);
                    // safeUnbox maps null to false, so no view model or no value yields false.
                    viewModelIsFavoriteValue = ViewDataBinding.safeUnbox(viewModelIsFavorite != null ? viewModelIsFavorite.getValue() : null);
            }
            // 0xe0 is 0x80 | 0x40 | 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read ViewModel.isPossibleToExportAll()
                    boolean viewModelIsPossibleToExportAll = false;
                    // read ViewModel.isActive
                    LiveData<Boolean> viewModelIsActive = null;
                    if (viewModel != null) {
                        // isBulkExportEnabled is not observed. It is re-read only on a pass
                        // hitting 0xe0, so a change to it alone is not shown until then.
                        viewModelIsPossibleToExportAll = viewModel.isBulkExportEnabled();
                        viewModelIsActive = viewModel.getSelectionModeLive();
                    }
                    updateLiveDataRegistration(5, viewModelIsActive);
                    viewModelIsActiveValue = ViewDataBinding.safeUnbox(viewModelIsActive != null ? viewModelIsActive.getValue() : null);
                    // read ViewModel.isActive && ViewModel.isPossibleToExportAll()
                    boolean viewModelIsActiveAndExportAll = viewModelIsActiveValue & viewModelIsPossibleToExportAll;
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(viewModelIsActiveAndExportAll) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    viewModelIsActiveAndExportAllVisibility = viewModelIsActiveAndExportAll ? View.VISIBLE : View.GONE;
                    // Null selection mode reads as false, which makes this true.
                    viewModelIsActiveReverse = ViewDataBinding.safeUnbox(!viewModelIsActiveValue);
            }
            // 0xc2 is 0x80 | 0x40 | 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read ViewModel.currentEntry
                    LiveData<ItemListState> viewModelCurrentEntry = null;
                    if (viewModel != null) {
                        viewModelCurrentEntry = viewModel.getUiStateLive();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentEntry);
                    ItemListState viewModelCurrentEntryValue = null;
                    if (viewModelCurrentEntry != null) {
                        viewModelCurrentEntryValue = viewModelCurrentEntry.getValue();
                    }
                    // read ViewModel.currentEntry.isLoading()
                    boolean viewModelCurrentEntryIsLoading = false;
                    // A null view model, LiveData or value keeps isLoading false, so the idle icon
                    // is used.
                    if (viewModelCurrentEntryValue != null) {
                        viewModelCurrentEntryIsLoading = viewModelCurrentEntryValue.isLoading();
                    }
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(viewModelCurrentEntryIsLoading) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // Chooses entryLoadingIcon while isLoading() is true, else entryIdleIcon, from
                    // the entryIcon context.
                    viewModelCurrentEntryIcon = AppCompatResources.getDrawable(viewModelCurrentEntryIsLoading ? entryIcon.getContext() : entryIcon.getContext(), viewModelCurrentEntryIsLoading ? DrawableRes.entryLoadingIcon : DrawableRes.entryIdleIcon);
            }
            // 0xc4 is 0x80 | 0x40 | 0x4.
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read ViewModel.isSelected
                    LiveData<Boolean> viewModelIsSelected = null;
                    if (viewModel != null) {
                        viewModelIsSelected = viewModel.isSelectionModeLive();
                    }
                    updateLiveDataRegistration(2, viewModelIsSelected);
                    boolean viewModelIsSelectedValue = ViewDataBinding.safeUnbox(viewModelIsSelected != null ? viewModelIsSelected.getValue() : null);
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelIsSelectedValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // True selects selectedIcon; false or null selects unselectedIcon.
                    viewModelIsSelectedIcon = AppCompatResources.getDrawable(viewModelIsSelectedValue ? selectButton.getContext() : selectButton.getContext(), viewModelIsSelectedValue ? DrawableRes.selectedIcon : DrawableRes.unselectedIcon);
            }
            // 0xc8 is 0x80 | 0x40 | 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read ViewModel.isLoading
                    LiveData<Boolean> viewModelIsLoading = null;
                    if (viewModel != null) {
                        viewModelIsLoading = viewModel.getCanSelectAllLive();
                    }
                    updateLiveDataRegistration(3, viewModelIsLoading);
                    // Negated getCanSelectAllLive. For example, true gives false, and null gives
                    // true.
                    viewModelIsLoadingReverse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null));
            }
            // 0xd0 is 0x80 | 0x40 | 0x10.
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read ViewModel.isMuted
                    LiveData<Boolean> viewModelIsMuted = null;
                    if (viewModel != null) {
                        viewModelIsMuted = viewModel.getFilterActiveLive();
                    }
                    updateLiveDataRegistration(4, viewModelIsMuted);
                    // Negated getFilterActiveLive, with null read as false, giving true.
                    viewModelIsMutedReverse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelIsMuted != null ? viewModelIsMuted.getValue() : null));
            }
        }

        // Only a full refresh attaches listeners: selectButton gets 4, actionButton 5,
        // leadingButton 1, secondaryButton 3 and exportButton 2.
        if ((dirtyFlags & 0x80L) != 0) {

                ViewUtils.setClickListener(this.selectButton, this.mCallback4);
                ViewUtils.setClickListener(this.actionButton, this.mCallback5);
                ViewUtils.setClickListener(this.leadingButton, this.mCallback1);
                ViewUtils.setClickListener(this.secondaryButton, this.mCallback3);
                ViewUtils.setClickListener(this.exportButton, this.mCallback2);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                ImageBindingAdapters.setDrawable(this.selectButton, viewModelIsSelectedIcon);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                // mutedIcon follows the negated getFilterActiveLive value.
                ViewExtensionsKt.setVisibleOrGone(this.mutedIcon, viewModelIsMutedReverse);
        }
        // actionButton and exportButton are set again by later blocks. Since every mask shares
        // 0x40 and 0x80, those passes end with the later value.
        if ((dirtyFlags & 0xe0L) != 0) {

                ViewExtensionsKt.setVisibleOrInvisible(this.actionButton, viewModelIsActiveReverse);
                ViewExtensionsKt.setVisibleOrInvisible(this.actionGroup, viewModelIsActiveReverse);
                ViewExtensionsKt.setVisible(this.activeGroup, viewModelIsActiveValue);
                // Applies the VISIBLE or GONE value derived from selection mode and
                // isBulkExportEnabled.
                this.exportButton.setVisibility(viewModelIsActiveAndExportAllVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                // Applied after the 0xe0 block, so on a shared pass actionButton ends with this
                // negated getCanSelectAllLive value.
                ViewExtensionsKt.setVisibleOrGone(this.actionButton, viewModelIsLoadingReverse);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                // exportButton here follows getHasSearchQueryLive and is set after the 0xe0
                // result.
                ViewExtensionsKt.setVisibleOrGone(this.secondaryButton, viewModelIsFavoriteValue);
                ViewExtensionsKt.setVisibleOrGone(this.exportButton, viewModelIsFavoriteValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                // The drawable was chosen from getUiStateLive's isLoading() in the read phase.
                ImageBindingAdapters.setDrawable(this.entryIcon, viewModelCurrentEntryIcon);
        }
    }
        @Override
        public boolean hasPendingBindings() {
            // Returns true while any bit is set, from a change until the executeBindings pass that
            // clears it.
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
}
