/*
 * Connects the filter overlay's views to a LibraryViewModel. Views are collected into a 16-slot
 * array and handed to the base class, executeBindings sets six checkboxes from the current
 * FilterState held in the view model's LiveData, and nine click listeners report taps to onClick
 * by numeric id, which calls the matching view-model method. Pending work lives in one long of
 * flags: 0x1 when the observed LiveData changes, 0x2 when the view model is replaced, 0x4 for a
 * full invalidation that also wires the listeners. After construction the flags field is only
 * touched while holding the lock on this.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.library.container.LibraryViewModel;
import app.library.filter.FilterState;
import app.ids2.BR;
import app.resource.ViewIds;
import app.ui.binding2.ViewUtils;
import adapters.CheckedBindingAdapter;
import callback.ClickListener;
import androidx.databinding.DataBindingComponent;

public class PlaybackSettingsBindingImpl extends PlaybackSettingsBinding implements ClickListener.ClickHandler {

    /**
     * The layout includes no other layouts, so this stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns binding-array slots 10 to 15 to six views found by id; mapBindings fills slots 0 to
     * 9 from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // For instance the view with id percentSpace1 goes to slot 12, and bindings[12] is the
        // first PercentSizeSpace argument, the percentSpace1 field.
        sViewsWithIds.put(ViewIds.percentSpace4, 10);
        sViewsWithIds.put(ViewIds.percentSpace3, 11);
        sViewsWithIds.put(ViewIds.percentSpace1, 12);
        sViewsWithIds.put(ViewIds.percentSpace2, 13);
        sViewsWithIds.put(ViewIds.subtitleText, 14);
        sViewsWithIds.put(ViewIds.titleText, 15);
    }

    /**
     * Each of these wraps this handler with an id from 1 to 9 fixed in the constructor, and
     * onClick relies on those ids to pick the action.
     */
    private final android.view.View.OnClickListener favoriteListener;
    private final android.view.View.OnClickListener audioListener;
    private final android.view.View.OnClickListener clearFilterListener;
    private final android.view.View.OnClickListener losslessListener;
    private final android.view.View.OnClickListener navigateListener;
    private final android.view.View.OnClickListener applyFilterListener;
    private final android.view.View.OnClickListener videoListener;
    private final android.view.View.OnClickListener hashtagsListener;
    private final android.view.View.OnClickListener visualizationListener;
    /**
     * All bits start set, then invalidateAll at the end of the constructor overwrites them with
     * 0x4.
     */
    private long dirtyFlags = -1;

    /**
     * The view tree is walked once and its views gathered into an array of 16 slots for the
     * private constructor.
     */
    public PlaybackSettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the number of observed local fields, used only by the filter-state LiveData as
     * field 0. Slots map to parameters by position, for example bindings[9] becomes
     * clearFilterText and bindings[4] becomes videoCheckBox.
     */
    private PlaybackSettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
            , (io.alterac.blurkit.BlurLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[12]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[13]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[11]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckBox) bindings[4]
            );
        // Clears the tags of the views in slots 0 to 9; the six id-mapped views in slots 10 to 15
        // are left alone.
        this.blurLayout.setTag(null);
        this.actionButton.setTag(null);
        this.audioCheckBox.setTag(null);
        this.visualizationCheckBox.setTag(null);
        this.clearFilterText.setTag(null);
        this.favoriteCheckBox.setTag(null);
        this.hashtagsCheckBox.setTag(null);
        this.losslessCheckBox.setTag(null);
        this.backButton.setTag(null);
        this.videoCheckBox.setTag(null);
        // Registers this binding on the root view so the binding can later be retrieved from it.
        setRootTag(view);
        // Id mapping: 6 favorite, 2 audio, 9 clear, 5 lossless, 1 back, 8 apply, 4 video, 7
        // hashtags, 3 visualization; the view each listener is set on and the onClick case must
        // agree on the id.
        this.favoriteListener = new ClickListener(this, 6);
        this.audioListener = new ClickListener(this, 2);
        this.clearFilterListener = new ClickListener(this, 9);
        this.losslessListener = new ClickListener(this, 5);
        this.navigateListener = new ClickListener(this, 1);
        this.applyFilterListener = new ClickListener(this, 8);
        this.videoListener = new ClickListener(this, 4);
        this.hashtagsListener = new ClickListener(this, 7);
        this.visualizationListener = new ClickListener(this, 3);
        // Called last because the 0x4 pass it requests attaches the listener fields, which must
        // already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing; a dropped 0x1 or 0x2 costs nothing since 0x4
                // already triggers every step they would.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0 is the filter state LiveData handed to updateLiveDataRegistration(0, ...) in n(). Any other id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Safe cast, since the only registration for slot 0 is the LiveData returned by
                // getFilterState().
                return onDataChange((LiveData<FilterState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only changes reported under BR._all mark 0x1. Other field ids return false and leave
     * the flags alone.
     */
    private boolean onDataChange(
        LiveData<FilterState> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // A true result signals the base class to rebind; the 0x1 bit makes that pass read the
            // filter state again.
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LibraryViewModel viewModel) {
        // Null is allowed: the next pass then unchecks every box and drops the LiveData
        // observation, and taps do nothing until a model arrives.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of the viewModel property, then schedules a rebind to apply the 0x2
        // bit.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock: a flag raised while this pass runs stays set in the
        // field and leads to one more pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A single read so this pass uses one view model throughout.
        LibraryViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelDataIsLossless = null;
        java.lang.Boolean viewModelDataIsAudio = null;
        java.lang.Boolean viewModelDataIsHashtags = null;
        java.lang.Boolean viewModelDataIsVideo = null;
        boolean viewModelDataIsLosslessGetValue = false;
        boolean viewModelDataIsAudioGetValue = false;
        app.library.filter.FilterState viewModelDataValue = null;
        boolean viewModelDataIsLosslessNotNull = false;
        androidx.lifecycle.LiveData<app.library.filter.FilterState> viewModelData = null;
        java.lang.Boolean viewModelDataIsFavorite = null;
        boolean viewModelDataIsVisualizationGetValue = false;
        java.lang.Boolean viewModelDataIsVisualization = null;
        boolean viewModelDataIsFavoriteGetValue = false;
        boolean viewModelDataIsHashtagsGetValue = false;
        boolean viewModelDataIsAudioNotNull = false;
        boolean viewModelDataIsVisualizationNotNull = false;
        boolean viewModelDataIsVideoGetValue = false;
        boolean viewModelDataIsVideoNotNull = false;
        boolean viewModelDataIsFavoriteNotNull = false;
        boolean viewModelDataIsHashtagsNotNull = false;

        // Each of the three trigger bits causes the filter state to be read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFilterState()
                    viewModelData = viewModel.getFilterState();
                }
                // Registers the current LiveData in slot 0, replacing the old one; registering
                // null when there is no view model removes the earlier observer.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read the current filter state value
                    viewModelDataValue = viewModelData.getValue();
                }

                // With no current FilterState every Boolean stays null, which later means
                // unchecked.
                if (viewModelDataValue != null) {
                    viewModelDataIsLossless = viewModelDataValue.isLossless();
                    viewModelDataIsAudio = viewModelDataValue.isAudio();
                    viewModelDataIsHashtags = viewModelDataValue.isWithHashtags();
                    viewModelDataIsVideo = viewModelDataValue.isVideo();
                    viewModelDataIsFavorite = viewModelDataValue.isFavorite();
                    viewModelDataIsVisualization = viewModelDataValue.isWithVisualization();
                }

                viewModelDataIsLosslessNotNull = viewModelDataIsLossless != null;
                viewModelDataIsAudioNotNull = viewModelDataIsAudio != null;
                viewModelDataIsHashtagsNotNull = viewModelDataIsHashtags != null;
                viewModelDataIsVideoNotNull = viewModelDataIsVideo != null;
                viewModelDataIsFavoriteNotNull = viewModelDataIsFavorite != null;
                viewModelDataIsVisualizationNotNull = viewModelDataIsVisualization != null;
            // record in the dirty flags which filter values are present
            if((dirtyFlags & 0x7L) != 0) {
                // Present/absent bit pairs on the local copy: lossless 0x1000/0x800, audio
                // 0x40/0x20, hashtags 0x4000/0x2000, video 0x10/0x8, favorite 0x400/0x200,
                // visualization 0x100/0x80.
                if(viewModelDataIsLosslessNotNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataIsAudioNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataIsHashtagsNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataIsVideoNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataIsFavoriteNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataIsVisualizationNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Unboxing happens only behind a NotNull check, so isLossless() returning null yields
        // false rather than a NullPointerException.
        if ((dirtyFlags & 0x7L) != 0) {
            // missing values count as unchecked
            viewModelDataIsLosslessGetValue = viewModelDataIsLosslessNotNull ? viewModelDataIsLossless.booleanValue() : false;
            viewModelDataIsAudioGetValue = viewModelDataIsAudioNotNull ? viewModelDataIsAudio.booleanValue() : false;
            viewModelDataIsHashtagsGetValue = viewModelDataIsHashtagsNotNull ? viewModelDataIsHashtags.booleanValue() : false;
            viewModelDataIsVideoGetValue = viewModelDataIsVideoNotNull ? viewModelDataIsVideo.booleanValue() : false;
            viewModelDataIsFavoriteGetValue = viewModelDataIsFavoriteNotNull ? viewModelDataIsFavorite.booleanValue() : false;
            viewModelDataIsVisualizationGetValue = viewModelDataIsVisualizationNotNull ? viewModelDataIsVisualization.booleanValue() : false;
        }
        // Listeners are attached only on a full invalidation; later changes do not need it because
        // each tap reads this.viewModel when it fires.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewUtils.setClickListener(this.actionButton, this.applyFilterListener);
            ViewUtils.setClickListener(this.audioCheckBox, this.audioListener);
            ViewUtils.setClickListener(this.visualizationCheckBox, this.visualizationListener);
            ViewUtils.setClickListener(this.clearFilterText, this.clearFilterListener);
            ViewUtils.setClickListener(this.favoriteCheckBox, this.favoriteListener);
            ViewUtils.setClickListener(this.hashtagsCheckBox, this.hashtagsListener);
            ViewUtils.setClickListener(this.losslessCheckBox, this.losslessListener);
            ViewUtils.setClickListener(this.backButton, this.navigateListener);
            ViewUtils.setClickListener(this.videoCheckBox, this.videoListener);
        }
        // All six boxes are rewritten for any trigger bit, even if only one value differs.
        if ((dirtyFlags & 0x7L) != 0) {
            CheckedBindingAdapter.setChecked(this.audioCheckBox, viewModelDataIsAudioGetValue);
            CheckedBindingAdapter.setChecked(this.visualizationCheckBox, viewModelDataIsVisualizationGetValue);
            CheckedBindingAdapter.setChecked(this.favoriteCheckBox, viewModelDataIsFavoriteGetValue);
            CheckedBindingAdapter.setChecked(this.hashtagsCheckBox, viewModelDataIsHashtagsGetValue);
            CheckedBindingAdapter.setChecked(this.losslessCheckBox, viewModelDataIsLosslessGetValue);
            CheckedBindingAdapter.setChecked(this.videoCheckBox, viewModelDataIsVideoGetValue);
        }
    }

    @Override
    public final void onClick(int __sourceViewId, android.view.View callbackArg_0) {
        // Ids without a case fall through silently.
        switch(__sourceViewId) {
            // Back button, id 1: calls closeFilter when a view model is present.
            case 1: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.closeFilter();
                }
                break;
            }
            // Audio checkbox: casting to CheckBox holds because id 2 is set only on audioCheckBox.
            case 2: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // callbackArg_0 != null
                boolean callbackArg0JavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    CompoundButton callbackArg0 = (CheckBox) callbackArg_0;

                    callbackArg0JavaLangObjectNull = (callbackArg0) != (null);
                    if (callbackArg0JavaLangObjectNull) {

                        // The box has already toggled when the click listener runs, so a checked
                        // box being tapped calls setAudioFilter(false).
                        viewModel.setAudioFilter(callbackArg0.isChecked());
                    }
                }
                break;
            }
            // Visualization checkbox, id 3: forwards its new state to setVisualizationFilter.
            case 3: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // callbackArg_0 != null
                boolean callbackArg0JavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    CompoundButton callbackArg0 = (CheckBox) callbackArg_0;

                    callbackArg0JavaLangObjectNull = (callbackArg0) != (null);
                    if (callbackArg0JavaLangObjectNull) {

                        viewModel.setVisualizationFilter(callbackArg0.isChecked());
                    }
                }
                break;
            }
            // Video checkbox, id 4: forwards its new state to setVideoFilter.
            case 4: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // callbackArg_0 != null
                boolean callbackArg0JavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    CompoundButton callbackArg0 = (CheckBox) callbackArg_0;

                    callbackArg0JavaLangObjectNull = (callbackArg0) != (null);
                    if (callbackArg0JavaLangObjectNull) {

                        viewModel.setVideoFilter(callbackArg0.isChecked());
                    }
                }
                break;
            }
            // Lossless checkbox, id 5: forwards its new state to setLosslessFilter.
            case 5: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // callbackArg_0 != null
                boolean callbackArg0JavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    CompoundButton callbackArg0 = (CheckBox) callbackArg_0;

                    callbackArg0JavaLangObjectNull = (callbackArg0) != (null);
                    if (callbackArg0JavaLangObjectNull) {

                        viewModel.setLosslessFilter(callbackArg0.isChecked());
                    }
                }
                break;
            }
            // Favorite checkbox, id 6: forwards its new state to setFavoriteFilter.
            case 6: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // callbackArg_0 != null
                boolean callbackArg0JavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    CompoundButton callbackArg0 = (CheckBox) callbackArg_0;

                    callbackArg0JavaLangObjectNull = (callbackArg0) != (null);
                    if (callbackArg0JavaLangObjectNull) {

                        viewModel.setFavoriteFilter(callbackArg0.isChecked());
                    }
                }
                break;
            }
            // Hashtags checkbox, id 7: forwards its new state to setHashtagsFilter.
            case 7: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // callbackArg_0 != null
                boolean callbackArg0JavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    CompoundButton callbackArg0 = (CheckBox) callbackArg_0;

                    callbackArg0JavaLangObjectNull = (callbackArg0) != (null);
                    if (callbackArg0JavaLangObjectNull) {

                        viewModel.setHashtagsFilter(callbackArg0.isChecked());
                    }
                }
                break;
            }
            // Action button, id 8: calls onApplyFilterClicked; the checkbox values are not read
            // here.
            case 8: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onApplyFilterClicked();
                }
                break;
            }
            // Clear text, id 9: calls clearFilter; boxes update only on a later rebind, such as
            // after the filter-state LiveData changes.
            case 9: {
                LibraryViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clearFilter();
                }
                break;
            }
        }
    }
}
