/*
 * Builds the concrete binding for the main recording layout: it locates the views, tracks which
 * model variables have changed in a bit set, and pushes the models' visibility, timing, text and
 * thumbnail values into the views in batches. The constructor fills a 32-slot array through
 * mapBindings, hands the views to RecordingBinding2, wires the included last-track binding and
 * five numbered click listeners, then calls invalidateAll so that the first pass updates
 * everything. Each setter ORs one bit into dirtyFlags and requests a rebind; executeBindings then
 * snapshots and clears those bits under the object lock and runs only the update groups whose mask
 * intersects them. Clicks arrive in onClick by listener number and are forwarded to
 * MainRecordingViewModel when one is set.
 */
package app.recording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.cameracommon.CameraPreviewView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton;
import com.zalsalin.sessions.recording.MainRecordingViewModel;
import com.zalsalin.sessions.recording.widget.LastTrackStepAnimationView;
import com.zalsalin.sessions.recording.widget.ThresholdAnimationView;

import app.audio.model.Track;
import app.ids2.BR;
import app.ids2.LayoutIds;
import app.ids2.ViewIds;
import callback.ClickListener;
import app.recording.screen.CounterState;
import app.recording.screen.ScreenState;
import app.recording.screen.Visibility;
import app.ui.binding2.ViewUtils;
import app.ui.soundmark.LastTrackSoundMarkLoader;
import app.ui.soundmark.TextShadowHelper;
import app.ui.soundmark.ThresholdSoundMarkLoader;

/**
 * Implementing ClickListener.ClickHandler lets each ClickListener built in the constructor call
 * back into onClick with its own id.
 */
public class RecordingBindingImpl2 extends RecordingBinding2 implements ClickListener.ClickHandler {

    /**
     * sIncludes has 32 slots, the same count that mapBindings receives. Slot 5 (containerFrame)
     * holds the main_audio_last_track include, whose binding is placed in slot 13 and later cast
     * to MainAudioLastTrackBinding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This table places views that have an id but no expressions of their own in slots 14 to 31.
     * Slot 0 is the root, slots 1 to 12 are the views this binding writes to, and slot 13 is the
     * include.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(5, new String[] {"main_audio_last_track"},
            new int[] {13}, new int[] { LayoutIds.mainAudioLastTrack});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.cameraPreview, 14);
        sViewsWithIds.put(ViewIds.scrollView, 15);
        sViewsWithIds.put(ViewIds.spacerTwenty, 16);
        sViewsWithIds.put(ViewIds.spacerNineteen, 17);
        sViewsWithIds.put(ViewIds.spacerBottom, 18);
        sViewsWithIds.put(ViewIds.spacerOne, 19);
        sViewsWithIds.put(ViewIds.spacerNine, 20);
        sViewsWithIds.put(ViewIds.spacerTen, 21);
        sViewsWithIds.put(ViewIds.spacerSixteen, 22);
        sViewsWithIds.put(ViewIds.spacerEnd, 23);
        sViewsWithIds.put(ViewIds.spacerSeven, 24);
        sViewsWithIds.put(ViewIds.percentSpaceTop, 25);
        sViewsWithIds.put(ViewIds.tooltipView, 26);
        sViewsWithIds.put(ViewIds.spacerEleven, 27);
        sViewsWithIds.put(ViewIds.spacerThree, 28);
        sViewsWithIds.put(ViewIds.spacerFour, 29);
        sViewsWithIds.put(ViewIds.spacerFive, 30);
        sViewsWithIds.put(ViewIds.spacerFifteen, 31);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * Each mCallbackN is a ClickListener carrying id N for onClick; executeBindings attaches 1 to
     * recordButton, 2 to statusIcon, 3 to pauseButton, 4 to stopButton and 5 to lastTrackStepView.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;

    /**
     * mapBindings walks the inflated root and returns the 32 slots described by sIncludes and
     * sViewsWithIds; the private constructor then reads views out of that array by index.
     */
    public RecordingBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private RecordingBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 reserves one observed local field: the included binding, handled as
        // localFieldId 0 in onFieldChange. Views that have no slot in this layout are passed as
        // null.
        super(bindingComponent, root, 1
            , (PercentSizeSpace) bindings[25]
            , (ImageView) bindings[4]
            , null
            , (Space) bindings[23]
            , (PulsingClippingButton) bindings[2]
            , (Space) bindings[18]
            , (LastTrackStepAnimationView) bindings[12]
            , (MainAudioLastTrackBinding) bindings[13]
            , (PercentSizeSpace) bindings[19]
            , null
            , (PercentSizeSpace) bindings[28]
            , (PercentSizeSpace) bindings[29]
            , (PercentSizeSpace) bindings[30]
            , null
            , (ImageButton) bindings[9]
            , (LottieAnimationView) bindings[8]
            , (ImageView) bindings[7]
            , (PercentSizeSpace) bindings[24]
            , null
            , (TooltipView) bindings[26]
            , (CameraPreviewView) bindings[14]
            , (View) bindings[1]
            , null
            , (ScrollView) bindings[15]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[5]
            , (PercentSizeSpace) bindings[20]
            , (TextView) bindings[6]
            , (Space) bindings[21]
            , (PercentSizeSpace) bindings[27]
            , null
            , (ImageButton) bindings[10]
            , null
            , (ThresholdAnimationView) bindings[11]
            , null
            , (PercentSizeSpace) bindings[31]
            , (Space) bindings[22]
            , null
            , null
            , (Space) bindings[17]
            , (PercentSizeSpace) bindings[16]
            );
        // Slots 1 to 12 hold the views this binding writes to, and each of them has its tag reset
        // to null once it has been mapped.
        this.statusIcon.setTag(null);
        this.recordButton.setTag(null);
        this.lastTrackStepView.setTag(null);
        // Registering the include as a contained binding makes it a child of this binding; its
        // rebinds are then driven from executeBindings through executeBindingsOn.
        setContainedBinding(lastTrackStepBinding);
        this.pauseButton.setTag(null);
        this.animationView.setTag(null);
        this.stepIcon.setTag(null);
        this.overlayView.setTag(null);
        this.titleText.setTag(null);
        // The root ConstraintLayout in slot 0 is not one of RecordingBinding2's fields, so it is
        // kept here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerFrame.setTag(null);
        this.subtitleText.setTag(null);
        this.stopButton.setTag(null);
        this.thresholdView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 2);
        mCallback5 = new ClickListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 4);
        // invalidateAll runs after the listeners exist, because the full-rebind bit it sets is
        // what makes executeBindings attach mCallback1 to mCallback5.
        invalidateAll();
    }

    /**
     * This method replaces the flags with 0x40 rather than ORing into them. 0x40 is the
     * full-rebind bit, and every group mask in executeBindings contains it (0x40, 0x42, 0x44,
     * 0x48, 0x4c, 0x50, 0x68, 0x6c), so the next pass recomputes every value and reattaches the
     * click listeners. The included binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        lastTrackStepBinding.invalidateAll();
        requestRebind();
    }

    /**
     * A binding is pending when its own flags are non-zero or the included binding has pending
     * work. After construction, invalidateAll has left 0x40 set, so a new binding reports pending
     * until its first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is queried outside this object's lock, so only the check on this binding's own
        // flags is atomic.
        if (lastTrackStepBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only localFieldId 0, the included binding, is handled; any other id, or a change the handler
     * does not recognise, returns false, so no rebind is requested for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLastTrackModel((MainAudioLastTrackBinding) object, fieldId);
        }
        return false;
    }
    /**
     * This handler receives the included MainAudioLastTrackBinding. It sets bit 0x1 and reports a
     * change only when fieldId equals BR.lastTrackBinding, and ignores every other property.
     */
    private boolean onChangeLastTrackModel(MainAudioLastTrackBinding LastTrackModel, int fieldId) {
        if (fieldId == BR.lastTrackBinding) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwarding the owner keeps the included binding's lifecycle in step with this binding's.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lastTrackStepBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The field is stored and bit 0x4 is set before observers are notified and a rebind is
     * requested, so any pass that follows sees the new model. Bit 0x4 lies in masks 0x44, 0x4c and
     * 0x6c, so a new lastTrackModel refreshes the counter text, the title and subtitle visibility,
     * and the overlay values that these depend on.
     */
    @Override
    public void setLastTrackModel(CounterState LastTrackModel) {
        this.lastTrackModel = LastTrackModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lastTrackModel);
        super.requestRebind();
    }
    /**
     * Bit 0x10 appears only in mask 0x50, so a new Track only reloads the two thumbnails and
     * passes the track to the included binding.
     */
    @Override
    public void setItemModel(Track ItemModel) {
        this.itemModel = ItemModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears only in mask 0x42, so a new Visibility affects nothing but stepIcon.
     */
    @Override
    public void setStepModel(Visibility StepModel) {
        this.stepModel = StepModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.stepModel);
        super.requestRebind();
    }
    /**
     * Bit 0x8 falls in masks 0x48, 0x4c, 0x68 and 0x6c. A new ScreenState therefore recomputes the
     * record button, the controls, the status icon, the overlay, the title shadow, and the title
     * and subtitle visibility.
     */
    @Override
    public void setSideModel(ScreenState SideModel) {
        this.sideModel = SideModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.sideModel);
        super.requestRebind();
    }
    /**
     * Bit 0x20 falls only in masks 0x68 and 0x6c, so a new view model re-evaluates just the status
     * icon, which depends on isCameraAvailable. The click handlers read the field directly and
     * need no rebind.
     */
    @Override
    public void setViewModel(MainRecordingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches on the BR id. A value of the wrong type makes the cast throw ClassCastException,
     * a null value is passed through to the setter, and an unknown id returns false without
     * changing any flag.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    /**
     * Snapshotting and zeroing dirtyFlags under the lock means a setter that runs during the pass
     * sets its bit for the next pass instead of losing it. The derived bits ORed in below go only
     * into this local copy.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copies keep each model fixed for the whole pass, even if a setter replaces the
        // field in the meantime.
        Visibility stepModel = this.stepModel;
        CounterState lastTrackModel = this.lastTrackModel;
        ScreenState sideModel = this.sideModel;
        Track itemModel = this.itemModel;
        MainRecordingViewModel viewModel = this.viewModel;

        // step icon
        int stepIconDuration;
        int stepIconVisibility;
        // This group runs for a new stepModel or a full rebind; a null stepModel leaves the icon
        // INVISIBLE with a zero duration.
        if ((dirtyFlags & 0x42L) != 0) {
            boolean stepVisible;
            if (stepModel != null) {
                stepIconDuration = stepModel.getAnimationDuration();
                stepVisible = stepModel.isVisible();
            } else {
                stepVisible = false;
                stepIconDuration = 0;
            }
            if ((dirtyFlags & 0x42L) != 0) {
                dirtyFlags |= stepVisible ? 0x40000L : 0x20000L;
            }
            stepIconVisibility = stepVisible ? View.VISIBLE : View.INVISIBLE;
        } else {
            stepIconVisibility = 0;
            stepIconDuration = 0;
        }

        // last track counter
        boolean lastTrackVisible;
        String counterText;
        int lastTrackDuration;
        int lastTrackDelay;
        // This group runs for a new lastTrackModel, a new sideModel or a full rebind. A null model
        // or a null getVisibility() result gives lastTrackVisible false, with zero duration and
        // delay.
        if ((dirtyFlags & 0x4cL) != 0) {
            Visibility lastTrackVisibility;
            if (lastTrackModel != null) {
                lastTrackVisibility = lastTrackModel.getVisibility();
            } else {
                lastTrackVisibility = null;
            }
            if (lastTrackVisibility != null) {
                lastTrackDelay = lastTrackVisibility.getAnimationDelay();
                lastTrackVisible = lastTrackVisibility.isVisible();
                lastTrackDuration = lastTrackVisibility.getAnimationDuration();
            } else {
                lastTrackDuration = 0;
                lastTrackDelay = 0;
                lastTrackVisible = false;
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                // Bit 0x10000 records lastTrackVisible and is read again to choose
                // titleShadowVisible.
                dirtyFlags |= lastTrackVisible ? 0x10000L : 0x8000L;
            }
            // The counter text is fetched only when lastTrackModel changed or on a full rebind.
            // After a sideModel-only change it stays null, but it is not applied, because setText
            // is also gated on 0x44.
            if ((dirtyFlags & 0x44L) != 0 && lastTrackModel != null) {
                counterText = lastTrackModel.getText();
            } else {
                counterText = null;
            }
        } else {
            counterText = null;
            lastTrackDuration = 0;
            lastTrackVisible = false;
            lastTrackDelay = 0;
        }

        // screen state
        boolean statusIconVisible;
        boolean overlayVisible;
        boolean overlayHidden;
        int overlayDuration;
        int recordButtonDuration;
        int controlsVisibility;
        int recordButtonVisibility;
        int statusIconDuration;
        int controlsDuration;
        int overlayVisibility;
        // The outer mask 0x6c covers the sideModel, viewModel, lastTrackModel and full-rebind
        // bits. Each inner group narrows it; for example, a viewModel-only change (0x20) runs just
        // the status icon group.
        if ((dirtyFlags & 0x6cL) != 0) {
            if ((dirtyFlags & 0x48L) != 0) {
                Visibility controls;
                Visibility recordButtonState;
                if (sideModel != null) {
                    // getLibraryAndSettingsVisibility drives pauseButton, animationView and
                    // stopButton together, and getClippingButtonVisibility drives recordButton.
                    // Hidden views become INVISIBLE, so they keep their layout space.
                    controls = sideModel.getLibraryAndSettingsVisibility();
                    recordButtonState = sideModel.getClippingButtonVisibility();
                } else {
                    controls = null;
                    recordButtonState = null;
                }
                boolean controlsVisible;
                if (controls != null) {
                    controlsDuration = controls.getAnimationDuration();
                    controlsVisible = controls.isVisible();
                } else {
                    controlsVisible = false;
                    controlsDuration = 0;
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    dirtyFlags |= controlsVisible ? 0x100L : 0x80L;
                }
                boolean recordButtonVisible;
                if (recordButtonState != null) {
                    recordButtonDuration = recordButtonState.getAnimationDuration();
                    recordButtonVisible = recordButtonState.isVisible();
                } else {
                    recordButtonDuration = 0;
                    recordButtonVisible = false;
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    dirtyFlags |= recordButtonVisible ? 0x100000L : 0x80000L;
                }
                controlsVisibility = controlsVisible ? View.VISIBLE : View.INVISIBLE;
                recordButtonVisibility = recordButtonVisible ? View.VISIBLE : View.INVISIBLE;
            } else {
                recordButtonDuration = 0;
                controlsVisibility = 0;
                recordButtonVisibility = 0;
                controlsDuration = 0;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                Visibility statusIconState;
                if (sideModel != null) {
                    // The switch-camera visibility feeds statusIcon, but it is only one of two
                    // conditions; isCameraAvailable is checked later.
                    statusIconState = sideModel.getSwitchCameraButtonVisibility();
                } else {
                    statusIconState = null;
                }
                if (statusIconState != null) {
                    statusIconDuration = statusIconState.getAnimationDuration();
                    statusIconVisible = statusIconState.isVisible();
                } else {
                    statusIconVisible = false;
                    statusIconDuration = 0;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    // Bit 0x400 records statusIconVisible and gates the isCameraAvailable call
                    // below.
                    dirtyFlags |= statusIconVisible ? 0x400L : 0x200L;
                }
            } else {
                statusIconVisible = false;
                statusIconDuration = 0;
            }
            // The overlay group also runs on a lastTrackModel-only change, because the title
            // visibility depends on overlayVisible. overlayVisibility uses GONE rather than
            // INVISIBLE, so a hidden overlay and subtitle give up their layout space.
            if ((dirtyFlags & 0x4cL) != 0) {
                Visibility overlay;
                if (sideModel != null) {
                    overlay = sideModel.getIntroBackgroundVisibility();
                } else {
                    overlay = null;
                }
                if (overlay != null) {
                    overlayVisible = overlay.isVisible();
                } else {
                    overlayVisible = false;
                }
                if ((dirtyFlags & 0x4cL) != 0) {
                    dirtyFlags |= overlayVisible ? 0x400000L : 0x200000L;
                }
                boolean sideModelChanged = (dirtyFlags & 0x48L) != 0;
                // overlayHidden and overlayDuration are computed only when sideModel changed or on
                // a full rebind; after a lastTrackModel-only change they fall back to false and 0.
                // overlayView itself is animated only under mask 0x48.
                overlayHidden = sideModelChanged ? !overlayVisible : false;
                overlayVisibility = overlayVisible ? View.VISIBLE : View.GONE;
                if (sideModelChanged && overlay != null) {
                    overlayDuration = overlay.getAnimationDuration();
                } else {
                    overlayDuration = 0;
                }
            } else {
                overlayDuration = 0;
                overlayVisible = false;
                overlayHidden = false;
                overlayVisibility = 0;
            }
        } else {
            overlayDuration = 0;
            recordButtonDuration = 0;
            controlsVisibility = 0;
            statusIconVisible = false;
            overlayVisible = false;
            overlayHidden = false;
            recordButtonVisibility = 0;
            controlsDuration = 0;
            statusIconDuration = 0;
            overlayVisibility = 0;
        }

        // thumbnailPath is null unless itemModel changed or a full rebind runs, and it is applied
        // only under the same 0x50 mask.
        String thumbnailPath = (dirtyFlags & 0x50L) != 0 && itemModel != null ? itemModel.getThumbnailPath() : null;
        // When lastTrackVisible is true, the shadow shows exactly when the overlay is hidden.
        // Otherwise it takes overlayHidden, which is !overlayVisible after a sideModel change and
        // false in every other case. Example: lastTrackVisible false, sideModel changed and
        // overlay hidden gives true.
        boolean titleShadowVisible = (dirtyFlags & 0x10000L) != 0 ? !overlayVisible : overlayHidden;

        // the status icon is only shown while the camera is available
        boolean statusIconShown;
        // Example: the side model marks the switch-camera button visible (bit 0x400), but
        // isCameraAvailable returns false, so statusIcon becomes INVISIBLE; a null viewModel also
        // hides it.
        if ((dirtyFlags & 0x400L) != 0 && viewModel != null) {
            statusIconShown = viewModel.isCameraAvailable();
        } else {
            statusIconShown = false;
        }
        int statusIconVisibility;
        if ((dirtyFlags & 0x68L) != 0) {
            if (!statusIconVisible) {
                statusIconShown = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                dirtyFlags |= statusIconShown ? 0x1000L : 0x800L;
            }
            statusIconVisibility = statusIconShown ? View.VISIBLE : View.INVISIBLE;
        } else {
            statusIconVisibility = 0;
        }

        int titleVisibility;
        if ((dirtyFlags & 0x4cL) != 0) {
            // titleShadowVisible equals !overlayVisible whenever lastTrackVisible is true. The
            // title therefore shows only when the last-track visibility is on and the overlay is
            // off; every other combination gives INVISIBLE.
            boolean titleVisible = lastTrackVisible ? titleShadowVisible : false;
            if ((dirtyFlags & 0x4cL) != 0) {
                dirtyFlags |= titleVisible ? 0x4000L : 0x2000L;
            }
            titleVisibility = titleVisible ? View.VISIBLE : View.INVISIBLE;
        } else {
            titleVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // These listeners are attached only on a full rebind, that is after invalidateAll, so
            // ordinary model changes never reattach them.
            ViewUtils.setClickListener(this.statusIcon, this.mCallback2);
            ViewUtils.setClickListener(this.recordButton, this.mCallback1);
            ViewUtils.setClickListener(this.lastTrackStepView, this.mCallback5);
            ViewUtils.setClickListener(this.pauseButton, this.mCallback3);
            ViewUtils.setClickListener(this.stopButton, this.mCallback4);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Every visibility animation passes a delay of 0 except titleText and subtitleText,
            // which use the last-track delay.
            ViewUtils.animateVisibility(this.statusIcon, statusIconVisibility, statusIconDuration, 0, null);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            ViewUtils.animateVisibility(this.recordButton, recordButtonVisibility, recordButtonDuration, 0, null);
            ViewUtils.animateVisibility(this.pauseButton, controlsVisibility, controlsDuration, 0, null);
            ViewUtils.animateVisibility(this.animationView, controlsVisibility, controlsDuration, 0, null);
            ViewUtils.animateVisibility(this.overlayView, overlayVisibility, overlayDuration, 0, null);
            // The title's shadow is updated on the same sideModel and full-rebind trigger as the
            // overlay, while its text and visibility follow separate masks.
            TextShadowHelper.setShadowVisible(this.titleText, titleShadowVisible);
            ViewUtils.animateVisibility(this.stopButton, controlsVisibility, controlsDuration, 0, null);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            LastTrackSoundMarkLoader.loadSoundMark(this.lastTrackStepView, thumbnailPath);
            // The included binding receives the new Track here and applies it when
            // executeBindingsOn runs at the end of this pass.
            this.lastTrackStepBinding.setItem(itemModel);
            ThresholdSoundMarkLoader.loadSoundMark(this.thresholdView, thumbnailPath);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            ViewUtils.animateVisibility(this.stepIcon, stepIconVisibility, stepIconDuration, 0, null);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // The title and the subtitle show the same counter text; a null counterText is passed
            // to both.
            TextViewBindingAdapter.setText(this.titleText, counterText);
            TextViewBindingAdapter.setText(this.subtitleText, counterText);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // Both views share the last-track duration and delay but take their visibility from
            // different sources: the title uses titleVisibility (INVISIBLE when hidden), and the
            // subtitle follows the overlay (GONE when hidden).
            ViewUtils.animateVisibility(this.titleText, titleVisibility, lastTrackDuration, lastTrackDelay, null);
            ViewUtils.animateVisibility(this.subtitleText, overlayVisibility, lastTrackDuration, lastTrackDelay, null);
        }
        // This call runs on every pass, whatever bits were set, so the included binding flushes
        // its own pending changes after this binding has applied its updates.
        ViewDataBinding.executeBindingsOn(this.lastTrackStepBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int _internalCallbackId, View callbackArg_0) {
        // Each case reads viewModel once into a local and does nothing when it is null, so a click
        // that arrives before setViewModel is silently dropped.
        switch(_internalCallbackId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                MainRecordingViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from recordButton through mCallback1.
                    viewModel.updateRecordingActive();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                MainRecordingViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from statusIcon through mCallback2; statusIcon is visible only while
                    // isCameraAvailable is true.
                    viewModel.toggleCameraFacing();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                MainRecordingViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from pauseButton through mCallback3.
                    viewModel.openLibrary();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                MainRecordingViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from stopButton through mCallback4.
                    viewModel.openSettingsScreen();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                MainRecordingViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from lastTrackStepView through mCallback5.
                    viewModel.refreshUiState();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lastTrackStepBinding
        flag 1 (0x2L): stepModel
        flag 2 (0x4L): lastTrackModel
        flag 3 (0x8L): sideModel
        flag 4 (0x10L): itemModel
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): full rebind, set by invalidateAll
    flag mapping end*/
}
