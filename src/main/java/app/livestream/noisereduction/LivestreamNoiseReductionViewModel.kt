/*
 * Drives a noise-reduction preview for a livestream. On initialize it shows the last soundcheck
 * track, taken from memory or fetched through the use case, and copies player progress into the
 * view state. Slider values are converted to player units, kept as a pending gain and applied to
 * the player at once through a copied tweak state; only onSetNoiseReduction writes that gain to
 * the prefs store. The player is prepared at most once per instance and released in onCleared, and
 * syncPlayingState should precede seekTo so playback resumes only if it was running.
 */
package app.livestream.noisereduction

import android.app.Activity
import android.net.Uri
import androidx.media3.ui.PlayerView
import app.audio.model.CysaFen
import app.audio.model.Track
import app.audio5.AudioTweakMode
import app.mapper.toLayoutConfig
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.noisereduction.domain.GetLastSoundcheckTrackUseCase
import app.storage3.TrackStorage
import app.track.dao.LiveStreamNoisePrefs
import app.units.ValueConverter
import app.metadata.TrackMetadataRetriever
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import player.PlaybackController

class LivestreamNoiseReductionViewModel(
    mviConfig: MviConfig,
    private val artemisPlayer: PlaybackController,
    private val trackMetadataRetriever: TrackMetadataRetriever,
    private val filesManager: TrackStorage,
    private val navigator: Navigator,
    private val artemisRangeConverter: ValueConverter,
    private val liveStreamDao: LiveStreamNoisePrefs,
    private val getLastSoundcheckTrackUseCase: GetLastSoundcheckTrackUseCase
) : MviViewModel<NoiseReductionViewState>(NoiseReductionViewState.default, mviConfig) {
    private var currentTrack: Track? = null

    /**
     * Null until setNoiseReduction runs; while null, onSetNoiseReduction saves nothing but still
     * emits Done.
     */
    private var soundCheckGain: Float? = null
    private var playerState = CysaFen()

    /**
     * Set by syncPlayingState, which also pauses; seekTo reads it to decide whether to resume.
     */
    private var wasPlaying = false
    /**
     * Latches to true the first time fullscreen is entered and is never reset, so
     * wasFullScreenModeOpened stays true after leaving fullscreen.
     */
    private var fullscreen = false
    private var settingsLaunched = false

    fun attachPlayerView(playerView: PlayerView) {
        artemisPlayer.attachView(playerView)
    }

    fun initialize() {
        getSoundCheckTrack()

        observePlayerStatus()
    }

    fun toggleFullscreen() = launch {
        val newFullscreen = !state.value.isFullscreen
        // Example: isFullscreen false gives newFullscreen true and fullscreen true; toggling back
        // sets isFullscreen false while fullscreen stays true.
        fullscreen = fullscreen.or(state.value.isFullscreen.not())
        updateState {
            it.copy(
                isFullscreen = newFullscreen,
                wasFullScreenModeOpened = fullscreen,
            )
        }
        emitState(LivestreamNoiseReductionAction.SetFullscreen(newFullscreen))
    }

    fun onBackPressed() = navigator.openEditor()

    fun onSetNoiseReduction() = launch {
        soundCheckGain?.let { liveStreamDao.setNoiseReduction(it) }
        emitState(LivestreamNoiseReductionAction.Done)
    }

    fun cancelNoiseReduction() = launch {
        emitState(LivestreamNoiseReductionAction.Cancel)
    }

    fun syncPlayingState() {
        wasPlaying = artemisPlayer.isPlaying()
        pause()
    }

    fun updateSeekPosition(positionInPromiles: Int) {
        artemisPlayer.updateProgressFor(positionInPromiles)
    }

    fun togglePlayback() {
        with(artemisPlayer) { if (isPlaying()) pause() else play() }
    }

    private fun pause() {
        artemisPlayer.pause()
    }

    private fun play() {
        artemisPlayer.play()
    }

    private fun observePlayerStatus() = launch {
        artemisPlayer.progressChanges().asFlow().collect { progress ->
            updateState {
                it.copy(
                    isPlaying = progress.isPlaying,
                    progressInPromils = progress.progressInPromils,
                    progressInSeconds = progress.progressInSeconds
                )
            }
        }
    }

    fun launchSettingsForTrack(
        activityClass: Class<Activity>,
        track: Track
    ) {
        // Calls after the first are ignored, so the player keeps the activity and track from the
        // first call.
        if (settingsLaunched.not()) {
            artemisPlayer.prepare(
                activityClass = activityClass,
                track = track,
                audioOnly = false,
                trim = false
            )
            settingsLaunched = true
        }
    }

    /**
     * Converts the stored player-unit value back to the slider scale; toInt truncates any fraction
     * toward zero.
     */
    fun getNoiseReductionLevel(): Int {
        return artemisRangeConverter.toUiValue(
            liveStreamDao.getNoiseReduction(),
            AudioTweakMode.NOISE_REDUCTION
        ).toInt()
    }

    fun setNoiseReduction(newValue: Int) {
        val level = artemisRangeConverter.toArtemisValue(
            newValue,
            AudioTweakMode.NOISE_REDUCTION
        )
        soundCheckGain = level

        // A level of 0 turns the effect off, and any positive level turns it on with that
        // intensity. The tweak is applied right away, so the preview changes before anything is
        // saved.
        playerState = playerState.copy(
            noiseReductionEnabled = level > 0f,
            noiseReductionIntensity = level
        )
        artemisPlayer.applyTweak(with(playerState) { toLayoutConfig() })
    }

    private suspend fun fetchSoundCheckTrack() {
        // Only the first element of each emitted list is used, and first() throws on an empty
        // list. A stored tweak on the track replaces playerState, so later slider changes build on
        // it.
        getLastSoundcheckTrackUseCase(Unit).map { it.first() }.collect { track ->
            currentTrack = track
            track.trackTweaks?.tweak?.let { playerState = it }
            updateState {
                it.copy(
                    trackDurationUs = track.durationUs
                )
            }
            emitState(LivestreamNoiseReductionAction.ShowTrack(track))
        }
    }

    private fun getSoundCheckTrack() = launch {
        // Reuses the cached track instead of fetching again when initialize runs more than once.
        currentTrack?.let {
            emitState(LivestreamNoiseReductionAction.ShowTrack(it))
        } ?: fetchSoundCheckTrack()
    }

    override fun onCleared() {
        artemisPlayer.release()
        super.onCleared()
    }

    /**
     * Returns the dimensions as "width:height"; a null inputVideoPath passes a null Uri to
     * getDimensions.
     */
    fun retrieveTrackMetadata(inputVideoPath: String?, trackId: String): String {
        val inputUri = inputVideoPath
            ?.let { filesManager.getInputFile(trackId, it) }
            ?.let { Uri.fromFile(it) }

        val (width, height) = trackMetadataRetriever.getDimensions(inputUri)
        return "$width:$height"
    }

    /**
     * Resumes only if playback was running at the last syncPlayingState; otherwise the player
     * stays paused at the new position.
     */
    fun seekTo(positionInPromiles: Int) {
        with(artemisPlayer) {
            seekToPromils(positionInPromiles)
            if (wasPlaying) play()
        }
    }
}
