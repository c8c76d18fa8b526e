/*
 * Binds the player screen's visualizer, seekbar, time labels, thumbnail and enhancement indicator
 * to the track-details view model. It fills the view fields of MainPlayerBinding from mapped
 * slots, leaves the rest null, and takes a LottieSwitchBinding top bar from slot 24.
 * executeBindings reads the trim length, the muted state, the exporting state, the enhancement
 * state and the player status. It registers each LiveData in a numbered observer slot, so an
 * emission sets that slot's dirty bit through onFieldChange and the next pass recomputes only the
 * values whose masks include that bit. A new view model or invalidateAll sets bits that every mask
 * covers.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.media3.ui.PlayerView;
import android.widget.FrameLayout;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;

import adapters.ImageBindingAdapters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import app.fragment.DrawableRes;
import app.fragment.StringResources;
import app.ids2.BR;
import app.trackdetails.ResIds;
import app.trackdetails.TrackDetailsViewModel;
import app.ui.binding2.ViewUtils;
import cysafen.CysaFenViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import player.PlayerStatus;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.audiovisualization.AudioVisualizationView;

public class VisualizerPlayerBinding extends MainPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Only the overlay is located by id, at slot 9; the constructor casts the other slots up to 24
     * directly.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The top bar is included under the root, into slot 24.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[]{"track_details_top_bar"}, new int[]{24},
                new int[]{app.trackdetails.LayoutIds.track_details_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResIds.playerOverlay, 9);
    }

    // One bit per observed field (0x01..0x20), 0x40 for the view model, 0x80 for a full rebind.
    private long mDirtyFlags = -1L;


    public VisualizerPlayerBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 25 must cover the highest slot used (0..24), or mapBindings has no place for
        // the overlay and the tagged views after it.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    private VisualizerPlayerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Six local fields give observer slots 0 to 5 for updateLiveDataRegistration and
        // onFieldChange. Fields given null stay null for this binding, so any code reaching them
        // through MainPlayerBinding must allow for that. Slot 24 is the included top bar.
        super(bindingComponent, view, 6, (View) objects[3], null, null,
                (AudioVisualizationView) objects[2], null, null,
                null, null, null, (ConstraintLayout) objects[0],
                (TextView) objects[6], null, null, null,
                (TextView) objects[7], null, null, null,
                null, null, null, null,
                null, null, (ImageView) objects[4], (PlayerView) objects[1],
                null, null, null, null,
                null, null, null, null,
                null, (SeekBar) objects[5], null, (View) objects[9],
                null, null, null, null,
                null, null, null, null,
                (ImageView) objects[8], null, null, null,
                (LottieSwitchBinding) objects[24], null, null, null,
                null, (TooltipView) objects[10], (TooltipView) objects[11], (TooltipView) objects[12], (TooltipView) objects[13], (TooltipView) objects[14], (TooltipView) objects[15], (TooltipView) objects[16], (ImageView) objects[17], (ImageView) objects[18], (ImageView) objects[19], (ImageView) objects[20], (FrameLayout) objects[21], (View) objects[22], (View) objects[23]);
        // Clears the tags on the views held in fields, then setRootTag marks the root.
        this.constraintLayout.setTag(null);
        this.audioVisualizationView.setTag(null);
        this.playerView.setTag(null);
        this.dropDownRecordView.setTag(null);
        this.labelText.setTag(null);
        this.nextSkip.setTag(null);
        this.bottomContent.setTag(null);
        this.seekbar.setTag(null);
        this.thumbnailView.setTag(null);
        this.exportingTooltip.setTag(null);
        this.fileSizeTooltip.setTag(null);
        this.waveformTooltip.setTag(null);
        this.controlsTooltip.setTag(null);
        this.styleTooltip.setTag(null);
        this.noiseReductionTooltip.setTag(null);
        this.optionsTooltip.setTag(null);
        this.shareButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.moreButton.setTag(null);
        this.trackDetailsPlayButton.setTag(null);
        this.tweakContainer.setTag(null);
        this.playbackView.setTag(null);
        this.controlsBackground.setTag(null);
        setRootTag(view);
        // invalidateAll sets 0x80, which schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x80; because every mask includes 0x80, no update is
            // lost.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object value, int fieldId) {
        // The index is the observer slot: 0 trim length sets 0x01, 1 exporting sets 0x02, 2 and 3
        // set 0x04 and 0x08, 4 enhancement state sets 0x10, and 5 player status sets 0x20.
        switch (index) {
            case 0:
                return onChangePosition((LiveData<Long>) value, fieldId);
            case 1:
                return onChangeVisible((LiveData<Boolean>) value, fieldId);
            case 2:
                return onChangeState((TwoTextBinding) value, fieldId);
            case 3:
                return onChangeLottie((LottieSwitchBinding) value, fieldId);
            case 4:
                return onChangePlaying((LiveData<Boolean>) value, fieldId);
            case 5:
                return onChangeLevel((LiveData<PlayerStatus>) value, fieldId);
        }
        return false;
    }

    private boolean onChangePosition(LiveData<Long> viewModel, int fieldId) {
        // Each handler accepts only BR._all and then ORs in its own bit; any other field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeState(TwoTextBinding viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLottie(LottieSwitchBinding viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaying(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLevel(LiveData<PlayerStatus> viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included top bar observes its own LiveData (the track's title), so it needs the same owner.
        this.use3dSpatials.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable TrackDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 lies in every mask, so a new view model causes every value to be read again.
            // That includes isMuted, which is a plain call rather than a LiveData and so is
            // refreshed only on 0x40 or 0x80.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock, so emissions during this pass schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every value in this pass comes from the same view model.
        TrackDetailsViewModel _model = this.viewModel;
        // A local keeps its default when its block is skipped, but the view update that uses it
        // runs under the same mask, so a default reaches a view only when its source is missing.
        int audioControlViewVisibility = 0;
        float _stateLevelPlayerSeconds = 0f;
        int progressIndicatorVisibility = 0;
        Long _trackLengthLiveData = null;
        Drawable _enhancementStateLiveImageDrawable = null;
        String _enhancementStateLiveLBLAudioControlViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL = null;
        String _enhancementStateLiveLBLRootViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL = null;
        boolean _mutedTrackCurrentTimeGONEVISIBLE = false;
        int _stateLevelPlayerProgressInPromils = 0;

        // 0xf3 is every bit except 0x04 and 0x08, so flags from slots 2 and 3 alone recompute
        // nothing and update no view.
        if ((dirtyFlags & 0xf3L) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                // The trim length comes from the audio tools manager rather than directly from the
                // view model; a null at any step leaves the duration null.
                CysaFenViewModel cysaFenManager = _model != null ? _model.getAudioToolsManager() : null;
                LiveData<Long> trackTrimLengthLiveData = cysaFenManager != null ? cysaFenManager.getTrimLength() : null;
                updateLiveDataRegistration(0, trackTrimLengthLiveData);
                _trackLengthLiveData = trackTrimLengthLiveData != null ? trackTrimLengthLiveData.getValue() : null;
            }
            if ((dirtyFlags & 0xc0L) != 0) {

                // A null view model counts as not muted.
                boolean _model_Muted = _model != null && _model.isMuted();
                if ((dirtyFlags & 0xc0L) != 0) {
                    dirtyFlags |= _model_Muted ? 0x200L : 0x100L;
                }
                _mutedTrackCurrentTimeGONEVISIBLE = _model_Muted;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                LiveData<Boolean> exportingLive = _model != null ? _model.getExportingLive() : null;
                updateLiveDataRegistration(1, exportingLive);

                // A null LiveData or value unboxes to false, meaning not exporting.
                boolean exportingLiveBoolean = ViewDataBinding.safeUnbox(exportingLive != null ? exportingLive.getValue() : null);
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= exportingLiveBoolean ? 0x2800L : 0x1400L;
                }
                // While exporting, the visualizer becomes INVISIBLE but keeps its space and
                // bottomContent becomes VISIBLE; otherwise the reverse. Example: exporting emits
                // true and slot 1 sets 0x02, which matches only 0xc2 among the inner masks, so
                // only these two visibilities change.
                audioControlViewVisibility = exportingLiveBoolean ? View.INVISIBLE : View.VISIBLE;

                progressIndicatorVisibility = exportingLiveBoolean ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                // Slot 4 holds the enhancement state; a missing value is treated as off.
                LiveData<Boolean> enhancementStateLive = _model != null ? _model.getEnhancementStateLive() : null;
                updateLiveDataRegistration(4, enhancementStateLive);

                boolean enhancementStateLiveBoolean = ViewDataBinding.safeUnbox(enhancementStateLive != null ? enhancementStateLive.getValue() : null);
                if ((dirtyFlags & 0xd0L) != 0) {
                    dirtyFlags |= enhancementStateLiveBoolean ? 0xa8000L : 0x54000L;
                }

                // The on or off state selects matching content descriptions for the root and the
                // visualizer and the drawable shown on nextSkip, each resolved through that view's
                // own resources or context.
                if (enhancementStateLiveBoolean) {
                    _enhancementStateLiveLBLRootViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL = this.constraintLayout.getResources().getString(StringResources.audioEnhancementOn);
                    _enhancementStateLiveLBLAudioControlViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL = this.audioVisualizationView.getResources().getString(StringResources.audioEnhancementOn);
                    _enhancementStateLiveImageDrawable = AppCompatResources.getDrawable(this.nextSkip.getContext(), DrawableRes.enhancementOn);
                } else {
                    _enhancementStateLiveLBLRootViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL = this.constraintLayout.getResources().getString(StringResources.audioEnhancementOff);
                    _enhancementStateLiveLBLAudioControlViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL = this.audioVisualizationView.getResources().getString(StringResources.audioEnhancementOff);
                    _enhancementStateLiveImageDrawable = AppCompatResources.getDrawable(this.nextSkip.getContext(), DrawableRes.enhancementOff);
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                LiveData<PlayerStatus> playerStateLiveData = _model != null ? _model.getPlayerState() : null;
                updateLiveDataRegistration(5, playerStateLiveData);

                // A null status leaves progress at 0 promils and 0 seconds, which resets both the
                // seekbar and the position label.
                PlayerStatus _stateLevelPlayer = playerStateLiveData != null ? playerStateLiveData.getValue() : null;

                if (_stateLevelPlayer != null) {
                    _stateLevelPlayerProgressInPromils = _stateLevelPlayer.getProgressInPromils();

                    _stateLevelPlayerSeconds = _stateLevelPlayer.getProgressInSeconds();
                }
            }
        }

        // Applies the enhancement descriptions and drawable computed above.
        if ((dirtyFlags & 0xd0L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.constraintLayout.setContentDescription(_enhancementStateLiveLBLRootViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL);
                this.audioVisualizationView.setContentDescription(_enhancementStateLiveLBLAudioControlViewAUDIOENHANCEMENTONLBLLBLAUDIOENHANCEMENTOFFL);
            }
            ImageBindingAdapters.setImageDrawable(this.nextSkip, _enhancementStateLiveImageDrawable);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.audioVisualizationView.setVisibility(audioControlViewVisibility);
            this.bottomContent.setVisibility(progressIndicatorVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Example: a status at 250 promils and 12.5 seconds sets the seekbar to 250 and passes
            // 12.5 to setTrackPosition. Because 0x20 misses 0xc1, the duration label is left
            // untouched.
            ViewUtils.setTrackPosition(this.dropDownRecordView, _stateLevelPlayerSeconds);
            SeekBarBindingAdapter.setProgress(this.seekbar, _stateLevelPlayerProgressInPromils);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A null duration is passed through unchanged to setTrackDuration.
            ViewUtils.setTrackDuration(this.labelText, _trackLengthLiveData);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // GONE when muted, so the thumbnail also gives up its layout space; VISIBLE otherwise.
            this.thumbnailView.setVisibility(_mutedTrackCurrentTimeGONEVISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id returns false, and a value of another type
        // makes the cast throw.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((TrackDetailsViewModel) variable);
        return true;
    }
}
