/*
 * Binds a track-details screen to a TrackDetailsViewModel: it maps the inflated views into slots,
 * watches the view model's LiveData values, and writes derived drawables, text, progress,
 * visibility and widths into the views. Each change handler sets one bit in mDirtyFlags, and
 * executeBindings takes and clears those bits under a lock, then recomputes only the view groups
 * whose masks hit them. Every LiveData it reads is re-registered, so later changes come back
 * through onFieldChange. Two included bindings, a top bar and a cancel/done bar, follow this one
 * for invalidation, lifecycle owner, pending checks and execution, and clicks on two buttons reach
 * the view model's PlaybackController through onClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.PlayerView;

import adapters.ImageBindingAdapters;
import adapters.ProgressAdapters;
import cysafen.CysaFenViewModel;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import app.fragment.DrawableRes;
import app.fragment.StringResources;
import content.DrawableLoader;
import app.ui.view.ViewExtensionsKt;
import playback.PlaybackController;
import player.PlayerStatus;
import app.ids2.BR;
import app.trackdetails.LayoutIds;
import app.trackdetails.ResDimens;
import app.trackdetails.ResIds;
import app.trackdetails.TrackDetailsViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.CircleMaskView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.audiovisualization.AudioVisualizationView;

/**
 * Acts as the ClickHandler for its own ClickListener instances, so both button clicks arrive in
 * onClick tagged with a source id.
 */
public class TrackDetailsBinding extends MainPlayerBinding implements ClickListener.ClickHandler {

    /**
     * Describes which slot of the mapped view array holds which included layout; built once in the
     * static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    /**
     * Listener with source id 1, attached to dolbyButton in the first binding pass and handled by
     * case 1 of onClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Listener with source id 2, attached to cancelButton in the first binding pass and handled by
     * case 2 of onClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Bits 0x1 to 0x400 mark local fields 0 to 10 as changed, 0x800 marks a new view model, and
     * 0x1000 marks a full invalidation. The value starts with every bit set, and the constructor's
     * invalidateAll call then replaces it with 0x1000.
     */
    private long mDirtyFlags = -1L;

    static {
        // 52 slots, the same count passed to mapBindings; indices 0 to 51 are the positions cast
        // in the private constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(52);
        // The root at slot 0 includes the top bar into slot 21 and the cancel/done bar into slot
        // 22, which the constructor casts to LottieSwitchBinding and TwoTextBinding.
        INCLUDES.setIncludes(0, new String[]{"track_details_top_bar", "cancel_done_bar"}, new int[]{21, 22},
                new int[]{LayoutIds.track_details_top_bar, LayoutIds.cancel_done_bar});
        // Views found by resource id rather than by binding tag, each placed at a fixed slot from
        // 23 to 51. None of them get their tags cleared, because they carry no binding
        // expressions.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResIds.space23, 23);
        VIEW_IDS.put(ResIds.space24, 24);
        VIEW_IDS.put(ResIds.space25, 25);
        VIEW_IDS.put(ResIds.space26, 26);
        VIEW_IDS.put(ResIds.space27, 27);
        VIEW_IDS.put(ResIds.space28, 28);
        VIEW_IDS.put(ResIds.space29, 29);
        VIEW_IDS.put(ResIds.space30, 30);
        VIEW_IDS.put(ResIds.space31, 31);
        VIEW_IDS.put(ResIds.space32, 32);
        VIEW_IDS.put(ResIds.space33, 33);
        VIEW_IDS.put(ResIds.space34, 34);
        VIEW_IDS.put(ResIds.space35, 35);
        VIEW_IDS.put(ResIds.space36, 36);
        VIEW_IDS.put(ResIds.playerView, 37);
        VIEW_IDS.put(ResIds.circleMaskView, 38);
        VIEW_IDS.put(ResIds.space39, 39);
        VIEW_IDS.put(ResIds.space40, 40);
        VIEW_IDS.put(ResIds.textView41, 41);
        VIEW_IDS.put(ResIds.space42, 42);
        VIEW_IDS.put(ResIds.space43, 43);
        VIEW_IDS.put(ResIds.frame44, 44);
        VIEW_IDS.put(ResIds.view45, 45);
        VIEW_IDS.put(ResIds.frame46, 46);
        VIEW_IDS.put(ResIds.textView47, 47);
        VIEW_IDS.put(ResIds.space48, 48);
        VIEW_IDS.put(ResIds.space49, 49);
        VIEW_IDS.put(ResIds.space50, 50);
        VIEW_IDS.put(ResIds.animationView, 51);
    }

    public TrackDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once and returns the 52-slot array that the private
        // constructor unpacks.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 52, INCLUDES, VIEW_IDS));
    }

    private TrackDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 11 is the number of observable local field ids, 0 through 10, that onFieldChange
        // switches over. Each cast slot must line up with the superclass parameter order; null
        // fills parameters for views this layout does not provide.
        super(bindingComponent, view, 11, null, (LottieAnimationView) bindings[51], (TooltipView) bindings[17], (AudioVisualizationView) bindings[5], (Space) bindings[43], (Space) bindings[42], (TwoTextBinding) bindings[22], (Space) bindings[50], (CircleMaskView) bindings[38], null, (TextView) bindings[12], (TooltipView) bindings[14], (TextView) bindings[41], (Space) bindings[40], (TextView) bindings[13], (ImageView) bindings[9], (TooltipView) bindings[16], (Space) bindings[26], (Space) bindings[28], (Space) bindings[30], (Space) bindings[24], (TooltipView) bindings[15], (ImageView) bindings[10], (MotionLayout) bindings[0], (ImageView) bindings[7], (PlayerView) bindings[37], (Space) bindings[33], (Space) bindings[35], (Space) bindings[3], (Space) bindings[1], (Space) bindings[34], (Space) bindings[36], (Space) bindings[4], (Space) bindings[2], (Space) bindings[32], (SeekBar) bindings[11], (Space) bindings[48], null, (Space) bindings[49], (TooltipView) bindings[19], (Space) bindings[27], (Space) bindings[29], (Space) bindings[31], (Space) bindings[25], (ImageView) bindings[6], (Space) bindings[39], (ImageView) bindings[8], (TooltipView) bindings[20], (TooltipView) bindings[18], (TextView) bindings[47], (LottieSwitchBinding) bindings[21], (Space) bindings[23], (FrameLayout) bindings[46], (View) bindings[45], (FrameLayout) bindings[44], null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        // Clearing the binding tags after mapping leaves the views untagged once their slots are
        // assigned.
        this.tooltip17.setTag(null);
        this.audioVisualizationView.setTag(null);
        // Makes this binding the container of the included cancel/done bar, so rebind requests
        // from it are forwarded here; the same is done for topBar below.
        setContainedBinding(this.cancelDoneBar);
        this.positionText.setTag(null);
        this.tooltip14.setTag(null);
        this.durationText.setTag(null);
        this.dolbyButton.setTag(null);
        this.tooltip16.setTag(null);
        this.tooltip15.setTag(null);
        this.cancelButton.setTag(null);
        this.motionLayout.setTag(null);
        this.enhancementIcon.setTag(null);
        this.space3.setTag(null);
        this.space1.setTag(null);
        this.space4.setTag(null);
        this.space2.setTag(null);
        this.seekBar.setTag(null);
        this.tooltip19.setTag(null);
        this.statusIcon.setTag(null);
        this.actionButton.setTag(null);
        this.tooltip20.setTag(null);
        this.tooltip18.setTag(null);
        setContainedBinding(this.topBar);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(view);
        // Both listeners must exist before invalidateAll, because the first executeBindings pass
        // attaches them to the buttons.
        this.mCallback10 = new ClickListener(this, 1);
        this.mCallback9 = new ClickListener(this, 2);
        // Schedules the first full binding pass with only the 0x1000 bit set.
        invalidateAll();
    }

    /**
     * Local field 5. Only BR._all counts as a change; any other field id returns false, so no
     * rebind is requested for it.
     */
    private boolean onChangeCancelDoneBar(TwoTextBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 9, the top bar binding; BR._all sets bit 0x200.
     */
    private boolean onChangeTopBar(LottieSwitchBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, registered by executeBindings to the audio tools manager's trim length; sets
     * bit 0x10, which selects the duration text update.
     */
    private boolean onChangePosition(LiveData<Long> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10, registered to the view model's feedback-visible LiveData; sets bit 0x400,
     * which drives space1 and space2 visibility.
     */
    private boolean onChangeIsSaving(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, registered to the dolby-available LiveData for the action button drawable and
     * alpha; sets bit 0x2.
     */
    private boolean onChangeIsLoading(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6, also registered to the dolby-available LiveData, but for the action button's
     * description; sets bit 0x40.
     */
    private boolean onChangeIsEnabled(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8, registered to the player-controls LiveData; sets bit 0x100, which selects the
     * dolby button description.
     */
    private boolean onChangeIsVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, registered to the enhancement-state LiveData; sets bit 0x4 for the
     * enhancement icon and visualization description.
     */
    private boolean onChangeIsMuted(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0, registered to the dolby Atmos toolbar LiveData; its bit 0x1 is part of the
     * 0x1881 width mask, so a toolbar change recomputes the space widths.
     */
    private boolean onChangeIsPlaying(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7, registered to the artwork-available LiveData; bit 0x80 also feeds the 0x1881
     * width mask.
     */
    private boolean onChangeIsReady(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, registered to the player-state LiveData; bit 0x8 selects the position text
     * and seek bar update.
     */
    private boolean onChangeDuration(LiveData<PlayerStatus> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the flags rather than OR-ing them, because 0x1000 is part of every mask
            // tested in executeBindings and so already forces every group to recompute and the
            // one-time setup to run.
            this.mDirtyFlags = 4096;
        }
        // Included bindings keep their own dirty flags, so each must be invalidated separately.
        this.topBar.invalidateAll();
        this.cancelDoneBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the same local id passed to updateLiveDataRegistration in
        // executeBindings, and each cast relies on the type registered under that id.
        switch (localFieldId) {
            case 0:
                return onChangeIsPlaying((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeIsMuted((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeDuration((LiveData<PlayerStatus>) object, fieldId);
            case 4:
                return onChangePosition((LiveData<Long>) object, fieldId);
            case 5:
                return onChangeCancelDoneBar((TwoTextBinding) object, fieldId);
            case 6:
                return onChangeIsEnabled((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeIsReady((LiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeIsVisible((LiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeTopBar((LottieSwitchBinding) object, fieldId);
            case 10:
                return onChangeIsSaving((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included bindings so their LiveData observers follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
        this.cancelDoneBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable TrackDetailsViewModel viewModel) {
        // Bit 0x800 is in every group mask, so a new view model makes every group re-read its
        // LiveData and register the new instances.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TrackDetailsViewModel viewModel;
        // Each branch exits quietly if the view model or its PlaybackController is null, so a
        // click before setViewModel does nothing.
        switch (sourceId) {
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    PlaybackController bottomBarManager = viewModel.getBottomBarManager();
                    if (bottomBarManager != null) {
                        String trackId = viewModel.getTrackId();
                        LiveData<Boolean> isDolbyOn = viewModel.getPlayerControlsLive();
                        if (isDolbyOn != null) {
                            // Passes the current player-controls value as it stands, which may be
                            // null if the LiveData has not been set.
                            bottomBarManager.setDolbyEnabled(trackId, isDolbyOn.getValue());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    PlaybackController bottomBarManager2 = viewModel.getBottomBarManager();
                    if (bottomBarManager2 != null) {
                        bottomBarManager2.onCancel();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TrackDetailsViewModel viewModel = this.viewModel;
        int enhancementVisibility;
        String visualizationDescription;
        Drawable enhancementDrawable;
        int progressInPromils;
        float progressInSeconds;
        Long trimLength;
        boolean artworkAvailable;
        String dolbyButtonDescription;
        int feedbackVisibility;
        String actionButtonDescription;
        Drawable actionButtonDrawable;
        float actionButtonAlpha;
        boolean notMuted;
        // 0x1ddf covers every local-field bit except 0x20 and 0x200, which belong to the included
        // bindings, plus the view-model and invalidation bits. When none are set, every derived
        // value falls back to the defaults in the else branch.
        if ((dirtyFlags & 0x1ddfL) != 0) {
            // 0x1802 is invalidation, view model, or local field 1 changing.
            long dolbyAvailableFlags = dirtyFlags & 0x1802L;
            if (dolbyAvailableFlags != 0) {
                LiveData<Boolean> dolbyAvailableLive;
                if (viewModel != null) {
                    dolbyAvailableLive = viewModel.getDolbyAvailableLive();
                } else {
                    dolbyAvailableLive = null;
                }
                // Re-registering on every pass swaps the observer to whichever LiveData the
                // current view model returns, or removes it when that is null.
                updateLiveDataRegistration(1, dolbyAvailableLive);
                // safeUnbox turns a null value or a missing LiveData into false.
                boolean dolbyAvailable = safeUnbox(dolbyAvailableLive != null ? dolbyAvailableLive.getValue() : null);
                if (dolbyAvailableFlags != 0) {
                    dirtyFlags |= dolbyAvailable ? 1073758208L : 536879104L;
                }
                actionButtonDrawable = DrawableLoader.getDrawable(this.actionButton.getContext(),
                        dolbyAvailable ? DrawableRes.actionButtonActive : DrawableRes.actionButtonInactive);
                // When dolby is available the action button shows the active drawable at half
                // alpha; otherwise it shows the inactive drawable at full alpha.
                if (dolbyAvailable) {
                    actionButtonAlpha = 0.5f;
                } else {
                    actionButtonAlpha = 1.0f;
                }
            } else {
                actionButtonDrawable = null;
                actionButtonAlpha = 0.0f;
            }
            // 0x1804 is invalidation, view model, or local field 2 changing.
            long enhancementFlags = dirtyFlags & 0x1804L;
            if (enhancementFlags != 0) {
                LiveData<Boolean> enhancementStateLive;
                if (viewModel != null) {
                    enhancementStateLive = viewModel.getEnhancementStateLive();
                } else {
                    enhancementStateLive = null;
                }
                updateLiveDataRegistration(2, enhancementStateLive);
                boolean enhanced = safeUnbox(enhancementStateLive != null ? enhancementStateLive.getValue() : null);
                if (enhancementFlags != 0) {
                    dirtyFlags |= enhanced ? 22020096L : 11010048L;
                }
                // 4 and 0 are View.INVISIBLE and View.VISIBLE: the enhancement icon is hidden
                // while enhanced, but it still keeps its space in the layout.
                enhancementVisibility = enhanced ? 4 : 0;
                visualizationDescription = this.audioVisualizationView.getResources().getString(
                        enhanced ? StringResources.visualizationEnhancedDescription : StringResources.visualizationDescription);
                enhancementDrawable = DrawableLoader.getDrawable(this.enhancementIcon.getContext(),
                        enhanced ? DrawableRes.enhancementOn : DrawableRes.enhancementOff);
            } else {
                enhancementDrawable = null;
                visualizationDescription = null;
                enhancementVisibility = 0;
            }
            // 0x1808 is invalidation, view model, or local field 3 changing; a null PlayerStatus
            // resets both progress values to zero.
            if ((dirtyFlags & 0x1808L) != 0) {
                LiveData<PlayerStatus> playerStateLive;
                if (viewModel != null) {
                    playerStateLive = viewModel.getPlayerStateLive();
                } else {
                    playerStateLive = null;
                }
                updateLiveDataRegistration(3, playerStateLive);
                PlayerStatus playerStatus;
                if (playerStateLive != null) {
                    playerStatus = playerStateLive.getValue();
                } else {
                    playerStatus = null;
                }
                if (playerStatus != null) {
                    progressInPromils = playerStatus.getProgressInPromils();
                    progressInSeconds = playerStatus.getProgressInSeconds();
                } else {
                    progressInSeconds = 0.0f;
                    progressInPromils = 0;
                }
            } else {
                progressInSeconds = 0.0f;
                progressInPromils = 0;
            }
            // The trim length comes from a second object, the audio tools manager, and either it
            // or its LiveData being null leaves trimLength null.
            if ((dirtyFlags & 0x1810L) != 0) {
                CysaFenViewModel audioToolsManager;
                if (viewModel != null) {
                    audioToolsManager = viewModel.getAudioToolsManager();
                } else {
                    audioToolsManager = null;
                }
                LiveData<Long> trimLengthLive;
                if (audioToolsManager != null) {
                    trimLengthLive = audioToolsManager.getTrimLength();
                } else {
                    trimLengthLive = null;
                }
                updateLiveDataRegistration(4, trimLengthLive);
                if (trimLengthLive != null) {
                    trimLength = trimLengthLive.getValue();
                } else {
                    trimLength = null;
                }
            } else {
                trimLength = null;
            }
            // isMuted is a plain getter rather than LiveData, so the status icon only updates on
            // invalidation or a new view model, not when the mute state alone changes.
            long mutedFlags = dirtyFlags & 0x1800L;
            if (mutedFlags != 0) {
                boolean isMuted;
                if (viewModel != null) {
                    isMuted = viewModel.isMuted();
                } else {
                    isMuted = false;
                }
                if (mutedFlags != 0) {
                    dirtyFlags |= isMuted ? 268435456L : 134217728L;
                }
                notMuted = !isMuted;
            } else {
                notMuted = false;
            }
            // The same dolby-available LiveData is read again under local id 6, so its description
            // and its drawable are tracked by separate bits.
            long actionDescriptionFlags = dirtyFlags & 0x1840L;
            if (actionDescriptionFlags != 0) {
                LiveData<Boolean> dolbyAvailableLive;
                if (viewModel != null) {
                    dolbyAvailableLive = viewModel.getDolbyAvailableLive();
                } else {
                    dolbyAvailableLive = null;
                }
                updateLiveDataRegistration(6, dolbyAvailableLive);
                boolean dolbyAvailable = safeUnbox(dolbyAvailableLive != null ? dolbyAvailableLive.getValue() : null);
                if (actionDescriptionFlags != 0) {
                    dirtyFlags |= dolbyAvailable ? 68719476736L : 34359738368L;
                }
                actionButtonDescription = this.actionButton.getResources().getString(
                        dolbyAvailable ? StringResources.actionButtonActiveDescription : StringResources.actionButtonInactiveDescription);
            } else {
                actionButtonDescription = null;
            }
            // 0x1881 combines invalidation, view model, artwork (0x80) and the toolbar field
            // (0x1), so a toolbar change re-reads artwork and sets the toolbar-width bits again.
            long artworkAvailableFlags = dirtyFlags & 0x1881L;
            if (artworkAvailableFlags != 0) {
                LiveData<Boolean> artworkAvailableLive;
                if (viewModel != null) {
                    artworkAvailableLive = viewModel.getArtworkAvailableLive();
                } else {
                    artworkAvailableLive = null;
                }
                updateLiveDataRegistration(7, artworkAvailableLive);
                artworkAvailable = safeUnbox(artworkAvailableLive != null ? artworkAvailableLive.getValue() : null);
                if (artworkAvailableFlags != 0) {
                    if (artworkAvailable) {
                        // Bits 0x4000000 and 0x100000000 request the space4 and space3 widths from
                        // the toolbar dimensions below, and are set only when artwork is
                        // available.
                        dirtyFlags |= 0x104000000L;
                    } else {
                        dirtyFlags |= 0x82000000L;
                    }
                }
            } else {
                artworkAvailable = false;
            }
            // 0x1900 is invalidation, view model, or local field 8 changing.
            long dolbyDescriptionFlags = dirtyFlags & 0x1900L;
            if (dolbyDescriptionFlags != 0) {
                LiveData<Boolean> playerControlsLive;
                if (viewModel != null) {
                    playerControlsLive = viewModel.getPlayerControlsLive();
                } else {
                    playerControlsLive = null;
                }
                updateLiveDataRegistration(8, playerControlsLive);
                boolean dolbyOn = safeUnbox(playerControlsLive != null ? playerControlsLive.getValue() : null);
                if (dolbyDescriptionFlags != 0) {
                    dirtyFlags |= dolbyOn ? 262144L : 131072L;
                }
                dolbyButtonDescription = this.dolbyButton.getResources().getString(
                        dolbyOn ? StringResources.dolbyOnDescription : StringResources.dolbyOffDescription);
            } else {
                dolbyButtonDescription = null;
            }
            // 0x1c00 is invalidation, view model, or local field 10 changing.
            long feedbackFlags = dirtyFlags & 0x1c00L;
            if (feedbackFlags != 0) {
                LiveData<Boolean> feedbackVisibleLive;
                if (viewModel != null) {
                    feedbackVisibleLive = viewModel.getFeedbackVisibleLive();
                } else {
                    feedbackVisibleLive = null;
                }
                updateLiveDataRegistration(10, feedbackVisibleLive);
                boolean feedbackVisible = safeUnbox(feedbackVisibleLive != null ? feedbackVisibleLive.getValue() : null);
                if (feedbackFlags != 0) {
                    dirtyFlags |= feedbackVisible ? 65536L : 32768L;
                }
                // 8 and 0 are View.GONE and View.VISIBLE, so space1 and space2 collapse entirely
                // while feedback is visible.
                feedbackVisibility = feedbackVisible ? 8 : 0;
            } else {
                feedbackVisibility = 0;
            }
        } else {
            dolbyButtonDescription = null;
            actionButtonDescription = null;
            actionButtonDrawable = null;
            enhancementDrawable = null;
            visualizationDescription = null;
            trimLength = null;
            feedbackVisibility = 0;
            notMuted = false;
            actionButtonAlpha = 0.0f;
            enhancementVisibility = 0;
            progressInSeconds = 0.0f;
            progressInPromils = 0;
            artworkAvailable = false;
        }
        float space3Width;
        float space4Width;
        // Only reached when artwork is available in this pass; the toolbar LiveData is then read
        // and registered under local id 0.
        if ((dirtyFlags & 0x104000000L) != 0) {
            LiveData<Boolean> dolbyAtmosToolbarLive;
            if (viewModel != null) {
                dolbyAtmosToolbarLive = viewModel.getDolbyAtmosToolbarLive();
            } else {
                dolbyAtmosToolbarLive = null;
            }
            updateLiveDataRegistration(0, dolbyAtmosToolbarLive);
            boolean toolbarShown = safeUnbox(dolbyAtmosToolbarLive != null ? dolbyAtmosToolbarLive.getValue() : null);
            // Each width is picked separately by its own bit, though both bits are set together in
            // the artwork branch above.
            if ((dirtyFlags & 0x4000000L) != 0) {
                dirtyFlags |= toolbarShown ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                dirtyFlags |= toolbarShown ? 274877906944L : 137438953472L;
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                space4Width = this.space4.getResources().getDimension(
                        toolbarShown ? ResDimens.space4Toolbar : ResDimens.space4Regular);
            } else {
                space4Width = 0.0f;
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                space3Width = this.space3.getResources().getDimension(
                        toolbarShown ? ResDimens.space3Toolbar : ResDimens.space3Regular);
            } else {
                space3Width = 0.0f;
            }
        } else {
            space3Width = 0.0f;
            space4Width = 0.0f;
        }
        // With artwork, the widths stay at the toolbar or regular values from above; without
        // artwork, both are replaced by the narrow dimensions. For example, artwork true and
        // toolbar shown gives space4Toolbar and space3Toolbar.
        long widthFlags = dirtyFlags & 0x1881L;
        if (widthFlags != 0) {
            if (!artworkAvailable) {
                space4Width = this.space4.getResources().getDimension(ResDimens.space4Narrow);
            }
            if (!artworkAvailable) {
                space3Width = this.space3.getResources().getDimension(ResDimens.space3Narrow);
            }
        } else {
            space4Width = 0.0f;
            space3Width = 0.0f;
        }
        // One-time setup on the first binding pass
        if ((dirtyFlags & 0x1000L) != 0) {
            // These tooltips are hidden once on the first pass and are not bound to any observed
            // value afterward.
            ViewUtils.setConstraintVisible(this.tooltip17, false);
            ViewUtils.setConstraintVisible(this.tooltip14, false);
            ViewUtils.setClickListener(this.dolbyButton, this.mCallback10);
            ViewUtils.setConstraintVisible(this.tooltip16, false);
            ViewUtils.setConstraintVisible(this.tooltip15, false);
            ViewUtils.setClickListener(this.cancelButton, this.mCallback9);
            ViewExtensionsKt.applyInsetPadding(this.motionLayout, false, true, false, false, false);
            ViewUtils.setConstraintVisible(this.tooltip19, false);
            ViewUtils.setConstraintVisible(this.tooltip20, false);
            ViewUtils.setConstraintVisible(this.tooltip18, false);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // Checks against API levels: content descriptions need level 4 and setAlpha needs
            // level 11.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.audioVisualizationView.setContentDescription(visualizationDescription);
            }
            ImageBindingAdapters.setImageDrawable(this.enhancementIcon, enhancementDrawable);
            this.enhancementIcon.setVisibility(enhancementVisibility);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // Position text uses seconds while the seek bar uses promils, both taken from the same
            // PlayerStatus.
            ViewUtils.setTrackPosition(this.positionText, progressInSeconds);
            ProgressAdapters.setProgress(this.seekBar, progressInPromils);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // A null trimLength is passed through when the manager, its LiveData, or its value is
            // missing.
            ViewUtils.setTrackDuration(this.durationText, trimLength);
        }
        if ((dirtyFlags & 0x1900L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.dolbyButton.setContentDescription(dolbyButtonDescription);
        }
        if (widthFlags != 0) {
            // Both widths are written together only when a width-related bit changed, so untouched
            // passes keep the previous widths instead of writing zero.
            ViewUtils.setConstrainedWidth(this.space3, space3Width);
            ViewUtils.setConstrainedWidth(this.space4, space4Width);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.space1.setVisibility(feedbackVisibility);
            this.space2.setVisibility(feedbackVisibility);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // The status icon is shown exactly when not muted; with no view model it is treated as
            // not muted.
            ViewUtils.setConstraintVisible(this.statusIcon, notMuted);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.actionButton.setAlpha(actionButtonAlpha);
            }
            ImageBindingAdapters.setImageDrawable(this.actionButton, actionButtonDrawable);
        }
        if ((dirtyFlags & 0x1840L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.actionButton.setContentDescription(actionButtonDescription);
        }
        // Included bindings run after this binding's own views, and only do work if their own
        // flags are dirty.
        ViewDataBinding.executeBindingsOn(this.topBar);
        ViewDataBinding.executeBindingsOn(this.cancelDoneBar);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or either included binding still has pending
        // work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.topBar.hasPendingBindings()) {
            return true;
        }
        if (this.cancelDoneBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
