/*
 * Binds the main recording screen to five models. A CounterState supplies the last-track title,
 * and a Track supplies the thumbnail path that feeds two sound-mark loaders. A Visibility drives
 * the step icon, and a ScreenState drives the side controls and the overlay. A
 * MainRecordingViewModel receives five click actions and reports camera availability. Each setter
 * stores its model, sets one dirty bit and requests a rebind. executeBindings then takes a
 * snapshot of the bits, recomputes only the values whose inputs changed and applies them as
 * animated visibility changes.
 */
package app.recording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.recording.MainRecordingViewModel;

import adapters.BindingAdapters;
import app.audio.model.Track;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.recording.screen.CounterState;
import app.recording.screen.ScreenState;
import app.recording.screen.Visibility;
import app.ui.binding2.ViewUtils;
import app.ui.soundmark.LastTrackSoundMarkLoader;
import app.ui.soundmark.TextShadowHelper;
import app.ui.soundmark.ThresholdSoundMarkLoader;
import callback.ClickListener;

public class RecordingLayoutBindingImpl extends RecordingBinding2 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 11 to 29 are filled by these ids; slots 0 to 10 hold the root and the ten views that
     * are passed to the base constructor by index.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.timer_space, 11);
        sViewsWithIds.put(ViewIds.status_space, 12);
        sViewsWithIds.put(ViewIds.button_pause_space, 13);
        sViewsWithIds.put(ViewIds.button_stop_space, 14);
        sViewsWithIds.put(ViewIds.record_button_space, 15);
        sViewsWithIds.put(ViewIds.side_button_space, 16);
        sViewsWithIds.put(ViewIds.step_view, 17);
        sViewsWithIds.put(ViewIds.threshold_vertical_space, 18);
        sViewsWithIds.put(ViewIds.screen_right_space, 19);
        sViewsWithIds.put(ViewIds.list_button_space, 20);
        sViewsWithIds.put(ViewIds.button_settings_space, 21);
        sViewsWithIds.put(ViewIds.animation_button_space, 22);
        sViewsWithIds.put(ViewIds.last_track_step_view_space, 23);
        sViewsWithIds.put(ViewIds.animation_space, 24);
        sViewsWithIds.put(ViewIds.led_space, 25);
        sViewsWithIds.put(ViewIds.space_trackScreenTitle, 26);
        sViewsWithIds.put(ViewIds.image_queue, 27);
        sViewsWithIds.put(ViewIds.threshold_space, 28);
        sViewsWithIds.put(ViewIds.rec_view, 29);
    }
    /**
     * Bit layout: bit 0 is local field 0, bit 1 stepModel, bit 2 lastTrackModel, bit 3 sideModel,
     * bit 4 itemModel, bit 5 viewModel and bit 6 invalidateAll. Bits from 0x80 upward are set only
     * on the local copy inside executeBindings, where they record which branch each visibility
     * took.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    /**
     * Each callback's id matches a case in onClick. As wired in executeBindings, 1 is the record
     * button, 2 the status icon, 3 the pause button, 4 the stop button and 5 the last-track step
     * view.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    public RecordingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty slots: the root, ten bound views and the nineteen ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private RecordingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which onFieldChange handles; the
        // base parameters passed as null stay unset for this layout.
        super(bindingComponent, root, 1
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Space) bindings[24]
            , null
            , (com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton) bindings[2]
            , null
            , (com.zalsalin.sessions.recording.widget.LastTrackStepAnimationView) bindings[10]
            , null
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[15]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[13]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[22]
            , null
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[20]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[21]
            , (android.widget.ImageButton) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[25]
            , (android.widget.Space) bindings[26]
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView) bindings[28]
            , (com.zalsalin.sessions.cameracommon.CameraPreviewView) bindings[11]
            , (android.view.View) bindings[1]
            , (android.widget.HorizontalScrollView) bindings[12]
            , null
            , (android.widget.TextView) bindings[3]
            , null
            , null
            , null
            , null
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[18]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[17]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.Space) bindings[27]
            , (com.zalsalin.sessions.recording.widget.ThresholdAnimationView) bindings[9]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[29]
            , null
            , (android.widget.Space) bindings[23]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[19]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[14]
            , null
            , null
        );
        // Clears the tags on the views that executeBindings writes to, now that mapBindings has
        // found them.
        this.statusIcon.setTag(null);
        this.recordButton.setTag(null);
        this.lastTrackStepView.setTag(null);
        this.pauseButton.setTag(null);
        this.animationView.setTag(null);
        this.stepIcon.setTag(null);
        this.overlayView.setTag(null);
        this.titleText.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.stopButton.setTag(null);
        this.thresholdView.setTag(null);
        setRootTag(root);

        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback3 = new ClickListener(this, 3);
        // Must run after the callbacks are created, because it schedules the first
        // executeBindings, and that pass attaches these callbacks.
        invalidateAll();
    }

    private boolean onChangeViewState(SwipeItemBaseBinding ViewState, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0; a change to a single property is
        // reported as not handled, so no rebind follows.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= (1L << 0);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 instead of OR-ing is enough because bit 6 is in every input mask
            // tested below (0x42, 0x44, 0x68, 0x48, 0x50 and 0x40), so every block recomputes.
            mDirtyFlags = (1L << 6);
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object _v, int fieldId) {
        // Local field 0 is the only observed field; any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 : {
                return onChangeViewState((SwipeItemBaseBinding) _v, fieldId);
            }
        }
        return false;
    }

    // Setters
    @Override
    public void setLastTrackModel(@Nullable CounterState Side) {
        this.lastTrackModel = Side;
        synchronized (this) {
            // Bit 2 feeds mask 0x44, so only the title text and its animated visibility are
            // recomputed.
            mDirtyFlags |= (1L << 2);
        }
        notifyPropertyChanged(BR.lastTrackModel);
        super.requestRebind();
    }

    @Override
    public void setItemModel(@Nullable Track AudioCaptureViewHolder) {
        this.itemModel = AudioCaptureViewHolder;
        synchronized (this) {
            // Bit 4 feeds mask 0x50, so only the thumbnail path and the two sound-mark loaders run
            // again.
            mDirtyFlags |= (1L << 4);
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }

    @Override
    public void setStepModel(@Nullable Visibility track) {
        this.stepModel = track;
        synchronized (this) {
            // Bit 1 feeds mask 0x42, which covers only the step icon.
            mDirtyFlags |= (1L << 1);
        }
        notifyPropertyChanged(BR.stepModel);
        super.requestRebind();
    }

    @Override
    public void setSideModel(@Nullable ScreenState model) {
        this.sideModel = model;
        synchronized (this) {
            // Bit 3 is in both 0x48 and 0x68, so a new side model refreshes the record button, the
            // controls, the overlay, the title shadow and the status icon.
            mDirtyFlags |= (1L << 3);
        }
        notifyPropertyChanged(BR.sideModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MainRecordingViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            // Bit 5 is in 0x68 but not in 0x48, so a new view model recomputes only the status
            // icon; the click handlers read this field directly when a view is pressed.
            mDirtyFlags |= (1L << 5);
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case copies viewModel to a local and calls it only when it is non-null, so clicks
        // that arrive before setViewModel are dropped.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openSettingsScreen();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.refreshUiState();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateRecordingActive();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleCameraFacing();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openLibrary();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits, and another pass follows.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each model is read once into a local, so every value in this pass comes from the same
        // objects even if a setter runs meanwhile.
        Visibility stepModel = this.stepModel;
        CounterState lastTrackModel = this.lastTrackModel;
        ScreenState sideModel = this.sideModel;
        Track itemModel = this.itemModel;
        MainRecordingViewModel viewModel = this.viewModel;
        // These defaults apply when a model or a nested Visibility is null: a duration of zero and
        // not visible, which gives INVISIBLE, or GONE for the overlay.
        int stepModelDuration = 0;
        boolean stepModelShouldAnimateVisibility = false;
        int stepModelVISIBLEInvisible = 0;
        Visibility lastTrackModelVisibility = null;
        String lastTrackModelTitle = null;
        int lastTrackModelDelay = 0;
        int lastTrackModelDuration = 0;
        boolean lastTrackModelShouldAnimateVisibility = false;
        int lastTrackModelVISIBLEInvisible = 0;
        Visibility sideModelControls = null;
        Visibility sideModelRecordButton = null;
        Visibility sideModelOverlay = null;
        Visibility sideModelStatusIcon = null;
        int sideModelControlsDuration = 0;
        boolean sideModelControlsShouldAnimateVisibility = false;
        int sideModelControlsVISIBLEInvisible = 0;
        int sideModelRecordButtonDuration = 0;
        boolean sideModelRecordButtonShouldAnimateVisibility = false;
        int sideModelRecordButtonVISIBLEInvisible = 0;
        int sideModelOverlayDuration = 0;
        boolean sideModelOverlayShouldAnimateVisibility = false;
        int sideModelOverlayVISIBLEGone = 0;
        boolean applyGrayscaleColorMatrixFilter = false;
        int sideModelStatusIconDuration = 0;
        boolean sideModelStatusIconShouldAnimateVisibility = false;
        String itemModelThumbnail = null;
        boolean viewModelStatusIconEnabled = false;
        int statusIconVISIBLEInvisible = 0;

        // Mask 0x42 means stepModel changed or a full invalidate is pending.
        if ((dirtyFlags & 0x42l) != 0) {

            if (stepModel != null) {
                // read stepModel.animationDuration
                stepModelDuration = stepModel.getAnimationDuration();
                // read stepModel.isVisible
                stepModelShouldAnimateVisibility = stepModel.isVisible();
            }
            if((dirtyFlags & 0x42l) != 0) {
                if(stepModelShouldAnimateVisibility) {
                    dirtyFlags |= 0x10000l;
                }
                else {
                    dirtyFlags |= 0x8000l;
                }
            }
            // isVisible picks the target state: true shows the view, false hides it
            // but keeps its layout space.
            if(stepModelShouldAnimateVisibility) {
                stepModelVISIBLEInvisible = android.view.View.VISIBLE;
            }
            else {
                stepModelVISIBLEInvisible = android.view.View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x44l) != 0) {

            // A null lastTrackModel leaves the title null and the text hidden, with no delay and
            // no duration.
            if (lastTrackModel != null) {
                // read lastTrackModel.visibility
                lastTrackModelVisibility = lastTrackModel.getVisibility();
                // read lastTrackModel.text
                lastTrackModelTitle = lastTrackModel.getText();
            }
            // The delay read here is used only for the title text; every other animateVisibility
            // call in this class passes 0.
            if (lastTrackModelVisibility != null) {
                // read lastTrackModel.visibility.animationDelay
                lastTrackModelDelay = lastTrackModelVisibility.getAnimationDelay();
                // read lastTrackModel.visibility.isVisible
                lastTrackModelShouldAnimateVisibility = lastTrackModelVisibility.isVisible();
                // read lastTrackModel.visibility.animationDuration
                lastTrackModelDuration = lastTrackModelVisibility.getAnimationDuration();
            }
            if((dirtyFlags & 0x44l) != 0) {
                if(lastTrackModelShouldAnimateVisibility) {
                    dirtyFlags |= 0x100l;
                }
                else {
                    dirtyFlags |= 0x80l;
                }
            }
            if(lastTrackModelShouldAnimateVisibility) {
                lastTrackModelVISIBLEInvisible = android.view.View.VISIBLE;
            }
            else {
                lastTrackModelVISIBLEInvisible = android.view.View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x68l) != 0) {

            if ((dirtyFlags & 0x48l) != 0) {

                // The three visibilities read here share mask 0x48. The switch-camera visibility
                // is read further down under 0x68, because its result also depends on the view
                // model.
                if (sideModel != null) {
                    sideModelControls = sideModel.getLibraryAndSettingsVisibility();
                    sideModelRecordButton = sideModel.getClippingButtonVisibility();
                    sideModelOverlay = sideModel.getIntroBackgroundVisibility();
                }

                if (sideModelControls != null) {
                    sideModelControlsDuration = sideModelControls.getAnimationDuration();
                    sideModelControlsShouldAnimateVisibility = sideModelControls.isVisible();
                }
                if((dirtyFlags & 0x48l) != 0) {
                    if(sideModelControlsShouldAnimateVisibility) {
                        dirtyFlags |= 0x400l;
                    }
                    else {
                        dirtyFlags |= 0x200l;
                    }
                }

                if (sideModelRecordButton != null) {
                    sideModelRecordButtonDuration = sideModelRecordButton.getAnimationDuration();
                    sideModelRecordButtonShouldAnimateVisibility = sideModelRecordButton.isVisible();
                }
                if((dirtyFlags & 0x48l) != 0) {
                    if(sideModelRecordButtonShouldAnimateVisibility) {
                        dirtyFlags |= 0x40000l;
                    }
                    else {
                        dirtyFlags |= 0x20000l;
                    }
                }

                if (sideModelOverlay != null) {
                    sideModelOverlayShouldAnimateVisibility = sideModelOverlay.isVisible();
                    sideModelOverlayDuration = sideModelOverlay.getAnimationDuration();
                }
                if((dirtyFlags & 0x48l) != 0) {
                    if(sideModelOverlayShouldAnimateVisibility) {
                        dirtyFlags |= 0x100000l;
                    }
                    else {
                        dirtyFlags |= 0x80000l;
                    }
                }

                // The pause button, the animation view and the stop button all share this one
                // value. Example: controls visible with duration 300 gives VISIBLE, animated over
                // 300, for all three of them.
                if(sideModelControlsShouldAnimateVisibility) {
                    sideModelControlsVISIBLEInvisible = android.view.View.VISIBLE;
                }
                else {
                    sideModelControlsVISIBLEInvisible = android.view.View.INVISIBLE;
                }
                if(sideModelRecordButtonShouldAnimateVisibility) {
                    sideModelRecordButtonVISIBLEInvisible = android.view.View.VISIBLE;
                }
                else {
                    sideModelRecordButtonVISIBLEInvisible = android.view.View.INVISIBLE;
                }
                // The grayscale flag is the inverse of the overlay flag. With the overlay hidden,
                // TextShadowHelper.setShadowVisible receives true for titleText.
                applyGrayscaleColorMatrixFilter = !(sideModelOverlayShouldAnimateVisibility);
                // Only the overlay uses GONE when hidden, so it gives up its layout space, while
                // the other views stay INVISIBLE.
                if(sideModelOverlayShouldAnimateVisibility) {
                    sideModelOverlayVISIBLEGone = android.view.View.VISIBLE;
                }
                else {
                    sideModelOverlayVISIBLEGone = android.view.View.GONE;
                }
            }

            // Read outside the 0x48 block so that a change to the view model alone (0x20) still
            // has the side flag it needs.
            if (sideModel != null) {
                sideModelStatusIcon = sideModel.getSwitchCameraButtonVisibility();
            }
            if (sideModelStatusIcon != null) {
                sideModelStatusIconDuration = sideModelStatusIcon.getAnimationDuration();
                sideModelStatusIconShouldAnimateVisibility = sideModelStatusIcon.isVisible();
            }
            if((dirtyFlags & 0x68l) != 0) {
                if(sideModelStatusIconShouldAnimateVisibility) {
                    // Sets 0x1000 on the local flags; that bit is the gate tested just below,
                    // before the view model is queried.
                    dirtyFlags |= 0x1000l;
                }
                else {
                    dirtyFlags |= 0x800l;
                }
            }
        }
        if ((dirtyFlags & 0x50l) != 0) {

            // A null Track passes a null path to both loaders.
            if (itemModel != null) {
                // read itemModel.thumbnailPath
                itemModelThumbnail = itemModel.getThumbnailPath();
            }
        }
        // isCameraAvailable is not called when the side model hides the icon or viewModel is
        // null; the flag then stays false.
        if ((dirtyFlags & 0x1000l) != 0) {
            if (viewModel != null) {
                viewModelStatusIconEnabled = viewModel.isCameraAvailable();
            }
        }
        if ((dirtyFlags & 0x68l) != 0) {
            // the status icon needs both the side model and the view model to allow it
            if (!sideModelStatusIconShouldAnimateVisibility) {
                viewModelStatusIconEnabled = false;
            }
            if((dirtyFlags & 0x68l) != 0) {
                if(viewModelStatusIconEnabled) {
                    dirtyFlags |= 0x4000l;
                }
                else {
                    dirtyFlags |= 0x2000l;
                }
            }
            // Example: side flag true and isCameraAvailable true gives VISIBLE. Side flag true
            // and isCameraAvailable false gives INVISIBLE, animated over the side model's status
            // icon duration.
            if(viewModelStatusIconEnabled) {
                statusIconVISIBLEInvisible = android.view.View.VISIBLE;
            }
            else {
                statusIconVISIBLEInvisible = android.view.View.INVISIBLE;
            }
        }

        // Listeners are attached only on a full invalidate; a model change never rewires them.
        if ((dirtyFlags & 0x40l) != 0) {

            ViewUtils.setClickListener(this.statusIcon, this.mCallback2);
            ViewUtils.setClickListener(this.recordButton, this.mCallback1);
            ViewUtils.setClickListener(this.lastTrackStepView, this.mCallback5);
            ViewUtils.setClickListener(this.pauseButton, this.mCallback3);
            ViewUtils.setClickListener(this.stopButton, this.mCallback4);
        }
        if ((dirtyFlags & 0x68l) != 0) {

            // The status icon animates with no delay and with the side model's duration, even when
            // it is the view model that disabled the icon.
            ViewUtils.animateVisibility(this.statusIcon, statusIconVISIBLEInvisible, sideModelStatusIconDuration, 0, null);
        }
        if ((dirtyFlags & 0x48l) != 0) {

            ViewUtils.animateVisibility(this.recordButton, sideModelRecordButtonVISIBLEInvisible, sideModelRecordButtonDuration, 0, null);
            // The pause button, the animation view and the stop button receive the same visibility
            // and duration, so they appear and disappear together.
            ViewUtils.animateVisibility(this.pauseButton, sideModelControlsVISIBLEInvisible, sideModelControlsDuration, 0, null);
            ViewUtils.animateVisibility(this.animationView, sideModelControlsVISIBLEInvisible, sideModelControlsDuration, 0, null);
            ViewUtils.animateVisibility(this.overlayView, sideModelOverlayVISIBLEGone, sideModelOverlayDuration, 0, null);
            TextShadowHelper.setShadowVisible(this.titleText, applyGrayscaleColorMatrixFilter);
            ViewUtils.animateVisibility(this.stopButton, sideModelControlsVISIBLEInvisible, sideModelControlsDuration, 0, null);
        }
        if ((dirtyFlags & 0x50l) != 0) {

            // Both views load from the same thumbnail path, and both run whenever itemModel
            // changes or the binding is fully invalidated.
            LastTrackSoundMarkLoader.loadSoundMark(this.lastTrackStepView, itemModelThumbnail);
            ThresholdSoundMarkLoader.loadSoundMark(this.thresholdView, itemModelThumbnail);
        }
        if ((dirtyFlags & 0x42l) != 0) {

            // The step icon uses only the step model's duration, with no delay.
            ViewUtils.animateVisibility(this.stepIcon, stepModelVISIBLEInvisible, stepModelDuration, 0, null);
        }
        if ((dirtyFlags & 0x44l) != 0) {

            // The text is set before the visibility animation starts, so the new title is in place
            // when the animation runs.
            BindingAdapters.setText(this.titleText, lastTrackModelTitle);
            ViewUtils.animateVisibility(this.titleText, lastTrackModelVISIBLEInvisible, lastTrackModelDuration, lastTrackModelDelay, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes each variable id to its typed setter. An id not listed returns false, and a value
        // of the wrong type fails its cast.
        if (variableId == BR.lastTrackModel) {
            setLastTrackModel((CounterState) variable);
        } else if (variableId == BR.itemModel) {
            setItemModel((Track) variable);
        } else if (variableId == BR.stepModel) {
            setStepModel((Visibility) variable);
        } else if (variableId == BR.sideModel) {
            setSideModel((ScreenState) variable);
        } else if (variableId == BR.viewModel) {
            setViewModel((MainRecordingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
