/*
 * Binds a playback-controls layout to a LivestreamNoiseReductionViewModel. From the model's state
 * flow it shows elapsed time, duration, seek progress and the play/pause and fullscreen icons, and
 * it sends four button clicks back to the model. Setting a model, or a new value on its StateFlow,
 * sets dirty bits and requests a rebind. executeBindings then reads the state once, keeps the flow
 * registered in observer slot 0 and writes the values into the views. Click listeners and inset
 * margins are applied only on a full rebind, which follows invalidateAll, and all dirty bits share
 * one long guarded by the binding's monitor.
 */
package app.databinding.generated;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.common.resources.StringRes;
import callback.ClickListener;
import app.design.resources.DesignDrawables;
import app.livestream.noisereduction.LivestreamNoiseReductionViewModel;
import app.livestream.noisereduction.NoiseReductionViewState;
import app.ids2.BR;
import app.resources.DrawableIds;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import app.ui.view.ViewExtensionsKt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import kotlinx.coroutines.flow.StateFlow;

public class PlaybackControlsBindingImpl extends PlaybackControlsBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id fill slots 9 to 15. Slot 0 is the root, and slots 1 to 8 hold the bound
     * views whose tags are cleared below, which makes 16 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.playerView, 9);
        sViewsWithIds.put(ViewIds.slider, 10);
        sViewsWithIds.put(ViewIds.titleText, 11);
        sViewsWithIds.put(ViewIds.descriptionText, 12);
        sViewsWithIds.put(ViewIds.subtitleText, 13);
        sViewsWithIds.put(ViewIds.separator, 14);
        sViewsWithIds.put(ViewIds.labelText, 15);
    }
    /**
     * Each listener wraps this binding with a fixed id, and onClick switches on that id: 1 is
     * play/pause, 2 is fullscreen, 3 sets noise reduction and 4 cancels it.
     */
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback2;
    // 0x1: view state changed, 0x2: view model set, 0x4: full rebind
    private long mDirtyFlags = -1L;
    public PlaybackControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PlaybackControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field because observer slot 0 holds the model's state flow, which
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (androidx.media3.ui.PlayerView) bindings[9]
            , (android.widget.SeekBar) bindings[6]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[14]
            , (com.zalsalin.sessions.common.widget.slider.AnimatedSliderView) bindings[10]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tags that mapBindings used to find these bound views.
        this.cancelButton.setTag(null);
        this.rootLayout.setTag(null);
        this.positionText.setTag(null);
        this.noiseReductionButton.setTag(null);
        this.durationText.setTag(null);
        this.fullscreenButton.setTag(null);
        this.playPauseButton.setTag(null);
        this.seekBar.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Each listener is created once and keeps its id for the life of the binding. The
        // listeners are attached to their views only when executeBindings sees the full-rebind
        // bit.
        mCallback3 = new callback.ClickListener(this, 3);
        mCallback1 = new callback.ClickListener(this, 1);
        mCallback4 = new callback.ClickListener(this, 4);
        mCallback2 = new callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. The 0x7 mask includes it, so a full rebind recomputes
            // the state values as well.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LivestreamNoiseReductionViewModel ViewModel) {
        // The model is stored before its dirty bit is set, so a rebind that runs after the bit is
        // set reads the new model. notifyPropertyChanged then tells listeners of this binding that
        // viewModel changed.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the state flow, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackState((StateFlow<NoiseReductionViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaybackState(StateFlow<NoiseReductionViewState> PlaybackState, int fieldId) {
        // Only a whole-object change sets the state bit 0x1, and returning true tells the base
        // class a rebind is needed. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, android.view.View rcvView) {
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                LivestreamNoiseReductionViewModel viewModel = this.viewModel;
                // A click that arrives with no model set does nothing.
                if (viewModel != null) {
                    viewModel.togglePlayback();
                }
                break;
            }
            case 2: {
                LivestreamNoiseReductionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleFullscreen();
                }
                break;
            }
            case 3: {
                LivestreamNoiseReductionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSetNoiseReduction();
                }
                break;
            }
            case 4: {
                LivestreamNoiseReductionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.cancelNoiseReduction();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. Bits set while this pass runs therefore
        // stay set for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once into a local so the whole pass uses one instance, even if
        // setViewModel runs at the same time.
        LivestreamNoiseReductionViewModel viewModel = this.viewModel;
        // These defaults apply when the model, the flow or the state is null: zero progress and
        // duration, not fullscreen and not playing. In that case the buttons get the play icon and
        // the enter-fullscreen icon and text.
        boolean viewModelBoolean2 = false;
        Drawable fullscreenButtonDrawable = null;
        Drawable playPauseButtonDrawable = null;
        String viewModelBoolean2StringFullscreenExitFullscreenFullscreen = null;
        long viewModelNoiseReductionViewStateTrackDurationUs = 0L;
        int viewModelNoiseReductionViewStateProgressInPromils = 0;
        StateFlow<NoiseReductionViewState> PlaybackState = null;
        float viewModelProgressInSeconds = 0;
        boolean viewModelIsFullscreen = false;
        NoiseReductionViewState ViewModelT = null;

        // The 0x7 mask covers the state bit, the model bit and the full-rebind bit. For example,
        // after invalidateAll the flags are 0x4, and 0x4 & 0x7 = 0x4 is non-zero, so this block
        // runs.
        long dirtyFlagsDirty0x7 = dirtyFlags & 0x7L;
        if (dirtyFlagsDirty0x7 != 0) {
            if (viewModel != null) {
                PlaybackState = viewModel.getState();
            }
            // Runs on every state pass so observer slot 0 follows whichever flow the current model
            // returns, including none.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, PlaybackState);

            if (PlaybackState != null) {
                ViewModelT = PlaybackState.getValue();
            }

            if (ViewModelT != null) {
                viewModelNoiseReductionViewStateTrackDurationUs = ViewModelT.getTrackDurationUs();
                viewModelIsFullscreen = ViewModelT.isFullscreen();
                viewModelNoiseReductionViewStateProgressInPromils = ViewModelT.getProgressInPromils();
                viewModelBoolean2 = ViewModelT.isPlaying();
                viewModelProgressInSeconds = ViewModelT.getProgressInSeconds();
            }
            if(viewModelIsFullscreen) {
                    dirtyFlags |= 0x50L;
            }
            else {
                    dirtyFlags |= 0x28L;
            }
            if(viewModelBoolean2) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            // The icon and the content description are both chosen from the same fullscreen flag:
            // true gives the exit drawable and exit text, false gives the enter ones.
            fullscreenButtonDrawable = AppCompatResources.getDrawable(this.fullscreenButton.getContext(), ((viewModelIsFullscreen) ? (DesignDrawables.exitFullscreen) : (DesignDrawables.enterFullscreen)));
            viewModelBoolean2StringFullscreenExitFullscreenFullscreen = ((viewModelIsFullscreen) ? (this.fullscreenButton.getResources().getString(StringRes.exitFullscreen)) : (this.fullscreenButton.getResources().getString(StringRes.enterFullscreen)));
            // Playing shows the pause icon; not playing shows the play icon.
            playPauseButtonDrawable = AppCompatResources.getDrawable(this.playPauseButton.getContext(), ((viewModelBoolean2) ? (DrawableIds.pause) : (DrawableIds.play)));
        }

        // Listeners and the divider's inset margins do not depend on state, so they are applied
        // only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewUtils.setClickListener(this.cancelButton, mCallback4);
            ViewUtils.setClickListener(this.noiseReductionButton, mCallback3);
            ViewUtils.setClickListener(this.fullscreenButton, mCallback2);
            ViewUtils.setClickListener(this.playPauseButton, mCallback1);
            ViewExtensionsKt.applyInsetMargins(this.divider, true);
        }
        // Uses the same 0x7 mask as the read above, so the views are written only when the locals
        // hold freshly read values rather than their defaults.
        if ((dirtyFlags & 0x7L) != 0) {
            // Position is passed as a float in seconds and duration as a long in microseconds;
            // ViewUtils turns them into text.
            ViewUtils.setTrackPosition(this.positionText, viewModelProgressInSeconds);
            ViewUtils.setTrackDuration(this.durationText, viewModelNoiseReductionViewStateTrackDurationUs);
            ImageViewBindingAdapter.setImageDrawable(this.fullscreenButton, fullscreenButtonDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.playPauseButton, playPauseButtonDrawable);
            SeekBarBindingAdapter.setProgress(this.seekBar, viewModelNoiseReductionViewStateProgressInPromils);
            if (getBuildSdkInt() >= 4) {
                // The fullscreen button's description follows the same exit/enter choice as its
                // icon, so the spoken label matches what is drawn.
                this.fullscreenButton.setContentDescription(viewModelBoolean2StringFullscreenExitFullscreenFullscreen);
            }
        }
    }
}
