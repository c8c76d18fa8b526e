/*
 * Drives the livestream recording screen: it turns button taps, platform choices, camera and audio
 * signals and stream state events into updates of a single immutable view state and into navigator
 * calls. selectPlatform starts the work by setting the platform and launching long-lived
 * collectors for stream events, clipping, camera errors and platform changes, and those collectors
 * feed the handlers below. A start moves the UI into a connecting state and hands the selected
 * platform to the start use case; the Playing event then switches to streaming and starts the
 * timer, while Paused or Failed end the stream and reset the UI through applyUiState. The camera
 * preview config is kept in a field and reopened through detachPreview after camera switches,
 * stream ends and soundcheck returns.
 */
package app.livestream

import androidx.lifecycle.viewModelScope
import app.livestream.analytics.LiveStreamAnalytics
import app.livestream.mapper.MorphingButtonStateFactory
import app.livestream.profile.CustomUrlAvailabilityUseCase
import app.logging.Logger
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.network.NetworkChecker
import app.audio.measure.AudioMeasureObserver
import app.camera.core.CameraPreviewConfig
import app.camera.core.CameraSession
import app.camera.core.CameraState
import app.camera.core.CameraType
import app.platform.PlatformSource
import app.share.model.StreamService
import app.timer.ElapsedTimer
import app.twitch.usecase.UpdateTwitchStreamDataUseCase
import app.util.CrashlyticsLogger
import g3.runIfTrue
import app.util.runOnce
import app.livestream.LivestreamRecordViewState as RecordViewState
import com.zalsalin.dolbyon.artemis.exception.AppBackgroundedDuringLiveStreamError
import com.zalsalin.dolbyon.artemis.exception.AudioSourceLostException
import playback.StreamState as ArtemisLivestreamEvent
import com.zalsalin.dolbyon.livestream.common.dialog.AppMovedToBackgroundDialogConfig
import com.zalsalin.dolbyon.livestream.common.dialog.YoutubeExceededQuotaDialogConfig
import com.zalsalin.dolbyon.livestream.common.dialog.YoutubeStreamFailedDialogConfig
import com.zalsalin.dolbyon.livestream.common.dialog.YoutubeStreamUnavailableDialogConfig
import com.zalsalin.dolbyon.youtube.ExceededQuotaException
import com.zalsalin.dolbyon.youtube.GenericYoutubeException
import com.zalsalin.dolbyon.youtube.LivestreamingNotEnabledException
import app.camera.core.CameraException as CameraError
import com.zalsalin.sessions.cameracommon.CameraPreviewView
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.GenericFailureDialogConfig
import com.zalsalin.sessions.common.dialog.CameraFailureAlertDialogConfig
import com.zalsalin.sessions.common.dialog.NetworkAlertDialogConfig
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import livestream.profile.LiveStreamCounters
import livestream.usecase.ApplyDrainingConfigUseCase
import livestream.usecase.ObserveCameraErrorsUseCase
import livestream.usecase.ResolveDestinationUseCase
import livestream.usecase.ShouldShowWelcomePopupUseCase
import livestream.usecase.StartLivestreamUseCase
import playback.StreamStateSource
import soundcheck.RecordingOutcome
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The stream is started, stopped and watched through injected use cases and sources. Every UI
 * change goes through transform, which copies the current LivestreamRecordViewState.
 */
class LivestreamRecordViewModel internal constructor(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val analytics: LiveStreamAnalytics,
    private val timer: ElapsedTimer,
    private val internetConnectionChecker: NetworkChecker,
    private val cameraCharacteristics: CameraState,
    private val livestreamPlatformController: PlatformSource,
    private val previewController: CameraSession,
    private val livestreamObserver: StreamStateSource,
    private val audioObserver: AudioMeasureObserver,
    private val updateTwitchStreamDataUseCase: UpdateTwitchStreamDataUseCase,
    private val isCustomConfigurationValidUseCase: CustomUrlAvailabilityUseCase,
    private val observeCameraErrorsUseCase: ObserveCameraErrorsUseCase,
    private val fetchLivestreamAvatarUseCase: ResolveDestinationUseCase,
    private val shouldShowWelcomePopupUseCase: ShouldShowWelcomePopupUseCase,
    private val startLivestreamUseCase: StartLivestreamUseCase,
    private val stopLivestreamUseCase: ApplyDrainingConfigUseCase,
) : MviViewModel<RecordViewState>(RecordViewState.empty, mviConfig) {
    /**
     * Set by startPreview and rewritten on a camera switch. While it is null, detachPreview does
     * nothing.
     */
    private var previewSession: CameraPreviewConfig? = null
    /**
     * Holds the last bitrate that produced a state update rather than a level, so equal samples in
     * a row are skipped. It is reset to 0 when a stream finishes.
     */
    private var lastWarningLevel = 0
    /**
     * Null until a platform is chosen. Methods that call requireNotNull on it throw when it is
     * still null.
     */
    private var selectedPlatform: StreamService? = null

    private fun showLivestreamWelcomePopup() {
        launch {
            // The returned flag is the only thing that decides whether the popup is shown. A false
            // result does nothing.
            val isFirstTimeOpeningAfterInstall = shouldShowWelcomePopupUseCase.execute(Unit)
            isFirstTimeOpeningAfterInstall.runIfTrue {
                navigator.showLivestreamWelcomePopup()
            }
        }
    }

    private fun startLivestream() {
        launch {
            // The UI locks into a connecting state first, with the timer text cleared and
            // navigation controls disabled, so the user cannot switch or leave while the start
            // call is in progress.
            transform {
                it.copy(
                    timerValue = "",
                    isConnecting = true,
                    morphingButtonState = MorphingButtonState.RepeatingLottieState,
                    avatarVisible = false,
                    cameraSwitchEnabled = false,
                    soundcheckEnabled = false,
                    backButtonEnabled = false,
                )
            }
            // A missing platform makes requireNotNull throw IllegalArgumentException inside
            // runCatching, and toDialogConfig maps that to the generic failure dialog. A
            // successful start changes no state here; the UI moves on only when the Playing event
            // arrives.
            runCatching {
                startLivestreamUseCase.execute(
                    requireNotNull(selectedPlatform)
                )
            }.onFailure {
                // On failure the error dialog is launched and the UI drops back to the idle state,
                // which re-enables every control.
                handleLivestreamError(it)
                applyUiState()
            }
        }
    }

    private fun startLivestreamIfPossible() {
        launch {
            // The offline check runs before anything else. With no connection only the network
            // dialog is shown and the UI stays as it is.
            if (internetConnectionChecker.isOnline().not()) {
                navigator.showAlertDialog(NetworkAlertDialogConfig)
                return@launch
            }
            // Only CUSTOM_RTMP needs its URL configuration checked; every other platform, null
            // included, goes straight to startLivestream.
            if (selectedPlatform != StreamService.CUSTOM_RTMP) {
                startLivestream()
                return@launch
            }
            val isCustomConfigurationValid = isCustomConfigurationValidUseCase(Unit)
            if (!isCustomConfigurationValid) {
                // An invalid custom configuration calls setBackEnabled(false) and returns, so no
                // stream is started.
                navigator.setBackEnabled(false)
                return@launch
            }
            startLivestream()
        }
    }

    private fun startTimer() {
        launch {
            // Each formatted tick rewrites timerValue. The collection lives in the ViewModel's
            // scope, so it is not cancelled when the stream finishes.
            timer.observeFormatted(viewModelScope)
                .collect { time ->
                    transform {
                        it.copy(timerValue = time)
                    }
                }
        }
    }

    private fun stopLivestream() {
        launch {
            // The alternate looping animation marks the stop in progress, and onButtonStateClicked
            // ignores taps on it. The idle state comes back only through the Paused or Failed
            // event.
            transform {
                it.copy(morphingButtonState = MorphingButtonState.RepeatingLottieAltState)
            }
            // The default Input is used here. stopPreview, by contrast, passes drainingEnabled =
            // false.
            stopLivestreamUseCase.execute(ApplyDrainingConfigUseCase.Input())
        }
    }

    fun stopPreview() {
        launch {
            // If the app is sent to the background mid-stream, the error is reported as
            // AppBackgroundedDuringLiveStreamError and the stream stops at once, without draining.
            // The preview is closed in every case.
            if (stateFlow.value.isStreaming) {
                handleLivestreamError(AppBackgroundedDuringLiveStreamError("Livestream failed because app went to background"))
                stopLivestreamUseCase.execute(ApplyDrainingConfigUseCase.Input(drainingEnabled = false))
            }
            previewController.close()
        }
    }

    fun switchCamera() {
        launch {
            val currentCamera = stateFlow.value.cameraType
            // Any camera type other than FRONT switches to FRONT, so only FRONT ever leads to
            // REAR.
            val newCameraType = if (currentCamera == CameraType.FRONT) {
                CameraType.REAR
            } else {
                CameraType.FRONT
            }
            // The stored config is updated before the preview reopens, so detachPreview opens the
            // new camera. If startPreview was never called the config stays null and only the view
            // state changes.
            previewSession = previewSession?.copy(cameraType = newCameraType)
            detachPreview()
            transform {
                it.copy(cameraType = newCameraType)
            }
        }
    }

    private suspend fun updateLivestreamAvatar(service: StreamService) {
        // The resolved avatar is stored as it is. applyUiState and the soundcheck result later
        // derive avatarVisible from whether it is non-null.
        val avatar = fetchLivestreamAvatarUseCase.resolve(service)
        transform {
            it.copy(avatarState = avatar)
        }
    }

    private fun handleAudioSourceLost() {
        // During a stream a lost audio source closes the whole livestream screen. Otherwise it is
        // only logged with the selected platform's name.
        if (stateFlow.value.isStreaming) {
            Logger.info("Audio source lost during live streaming")
            closeLivestream()
        } else {
            Logger.warn("Audio source lost when ${selectedPlatform?.name} platform selected")
        }
    }

    private suspend fun handleCameraError(cameraError: CameraError) {
        // Every camera error is recorded and logged and clears the connecting flag. Only
        // CameraInUseException also shows a dialog.
        CrashlyticsLogger.recordException(cameraError.toThrowable())
        Logger.error(cameraError.cause, "Camera exception: ${cameraError.reason}")
        transform {
            it.copy(isConnecting = false)
        }
        if (cameraError is CameraError.CameraInUseException) {
            navigator.showAlertDialog(CameraFailureAlertDialogConfig)
        }
    }

    private fun handleLivestreamError(error: Throwable) {
        // The handling runs in its own coroutine, so callers such as finishStream and
        // startLivestream go on without waiting for the dialog.
        launch {
            CrashlyticsLogger.recordException(error)
            Logger.error(error, "Error occurred on ${selectedPlatform?.name} stream")
            // A lost audio source may close the livestream first, and the dialog below is still
            // requested afterwards.
            if (error is AudioSourceLostException) {
                handleAudioSourceLost()
            }
            // Being offline overrides the error type: for example, an ExceededQuotaException while
            // offline shows the network dialog, not the quota one.
            val dialogToShow = if (internetConnectionChecker.isOnline().not()) {
                NetworkAlertDialogConfig
            } else {
                error.toDialogConfig()
            }
            navigator.showAlertDialog(dialogToShow)
        }
    }

    private suspend fun handleLivestreamEvent(event: ArtemisLivestreamEvent) {
        when (event) {
            // Playing starts the streaming UI and the timer. Idle changes nothing.
            ArtemisLivestreamEvent.Playing -> {
                beginStreaming()
            }

            ArtemisLivestreamEvent.Paused -> {
                // Paused counts as a successful end and Failed as an unsuccessful one. Only Failed
                // also raises an error dialog.
                finishStream(true)
            }

            is ArtemisLivestreamEvent.ThroughputChanged -> {
                handleStreamProgress(event)
            }

            ArtemisLivestreamEvent.Idle -> {
                // do nothing
            }

            is ArtemisLivestreamEvent.Failed -> {
                finishStream(false)
                handleLivestreamError(event.error)
            }
        }
    }

    private suspend fun finishStream(streamFinishedSuccessfully: Boolean) {
        // The timer is stopped first, so the elapsed seconds sent to both analytics calls are the
        // same frozen value. The preview is then reopened and the UI reset to idle.
        timer.stop()
        reportStreamResult(streamFinishedSuccessfully)
        // This throws if no platform is selected.
        analytics.updateStreamCounters(timer.elapsedSeconds, requireNotNull(selectedPlatform))
        lastWarningLevel = 0
        detachPreview()
        applyUiState()
    }

    private suspend fun beginStreaming() {
        // The start is logged before the state changes. The counters model is reset to empty for
        // each new stream.
        analytics.logLiveStreamStarted(requireNotNull(selectedPlatform))
        startTimer()
        transform {
            it.copy(
                isStreaming = true,
                isConnecting = false,
                morphingButtonState = MorphingButtonState.IconWithDescriptionState,
                normeVikCountersModel = LiveStreamCounters.empty(),
            )
        }
    }

    private suspend fun handleStreamProgress(event: ArtemisLivestreamEvent.ThroughputChanged) {
        // Samples are ignored until the stream is live and more than 5 elapsed seconds have
        // passed; at exactly 5 seconds a sample is still dropped.
        if (stateFlow.value.isStreaming && timer.elapsedSeconds > STATISTICS_LATENCY_IN_SECONDS) {
            // Example: after 6 seconds a sample of 800_000 is below MINIMAL_BITRATE and sets
            // isPoorConnection to true. A second 800_000 sample is skipped, and a later 1_200_000
            // sample sets it back to false.
            if (lastWarningLevel != event.currentBitrate) {
                lastWarningLevel = event.currentBitrate
                transform {
                    it.copy(isPoorConnection = event.currentBitrate < MINIMAL_BITRATE)
                }
            }
        }
    }

    private fun reportStreamResult(isSuccess: Boolean) {
        // This throws if no platform is selected.
        analytics.logLiveStreamStopped(isSuccess, requireNotNull(selectedPlatform), timer.elapsedSeconds)
    }

    /**
     * The first matching type wins, and any unlisted throwable falls back to the generic failure
     * dialog. A GenericYoutubeException passes its youtubeMessage into the dialog.
     */
    private fun Throwable.toDialogConfig(): AlertDialogConfig = when (this) {
        is AppBackgroundedDuringLiveStreamError -> AppMovedToBackgroundDialogConfig
        is LivestreamingNotEnabledException -> YoutubeStreamUnavailableDialogConfig
        is ExceededQuotaException -> YoutubeExceededQuotaDialogConfig
        is GenericYoutubeException -> YoutubeStreamFailedDialogConfig(message = youtubeMessage)
        else -> GenericFailureDialogConfig
    }

    private fun onRecordingCompleted() {
        // This is called from handleSoundcheckRecordResult on the main dispatcher.
        navigator.openLicense()
    }

    private fun navigateToPlatform() {
        // The platform may be null here. It is passed through unchecked.
        navigator.navigateToPlatform(selectedPlatform)
    }

    private fun observeCameraErrors() {
        launch {
            // Each emitted camera error is handled in order by handleCameraError.
            observeCameraErrorsUseCase.execute(Unit)
                .collect { cameraError ->
                    handleCameraError(cameraError)
                }
        }
    }

    private fun observeClippingState() {
        launch {
            audioObserver
                .observeClipping()
                .collect {
                    // The clipping flag follows the audio observer's value as it is.
                    transform { state -> state.copy(isClipping = it) }
                }
        }
    }

    private fun observeLivestreamEvents() {
        launch {
            // Every stream state is handled in turn. Because handleLivestreamEvent suspends, the
            // next event waits until the current one has been handled.
            livestreamObserver
                .states
                .collect { event -> handleLivestreamEvent(event) }
        }
    }

    fun openSoundcheckRecord() {
        launch {
            // The UI navigates first and then disables the controls. handleSoundcheckRecordResult
            // re-enables them afterwards.
            navigator.openWhatsNew()
            transform {
                it.copy(
                    avatarVisible = false,
                    cameraSwitchEnabled = false,
                    soundcheckEnabled = false,
                    settingsEnabled = false,
                    backButtonEnabled = false,
                )
            }
        }
    }

    fun refreshTargetPlatform(platform: StreamService?) {
        launch {
            // The field is set before the state update, so later handlers see the new platform. A
            // null platform hides the avatar and disables camera switching.
            selectedPlatform = platform
            transform {
                it.copy(
                    morphingButtonState = MorphingButtonStateFactory.from(platform),
                    avatarVisible = platform != null,
                    cameraSwitchEnabled = platform != null,
                    soundcheckEnabled = cameraCharacteristics.hasCameras()
                )
            }
            // With a null platform the coroutine ends here, and no avatar or Twitch data is
            // fetched.
            if (platform != null) {
                updateLivestreamAvatar(platform)
            } else return@launch
            if (platform == StreamService.TWITCH) {
                // A failed Twitch data update is only logged at debug level. The screen carries
                // on.
                updateTwitchStreamDataUseCase.invoke(Unit)
                    .onFailure { Logger.debug(it) }
            }
        }
    }

    private suspend fun applyUiState() {
        // This resets the UI to idle after a stream ends or fails to start. avatarVisible is read
        // from the current state, and the counters are hidden.
        transform {
            it.copy(
                isStreaming = false,
                isConnecting = false,
                isPoorConnection = false,
                morphingButtonState = MorphingButtonState.TextWithDescriptionState,
                avatarVisible = stateFlow.value.avatarState != null,
                cameraSwitchEnabled = true,
                soundcheckEnabled = cameraCharacteristics.hasCameras(),
                backButtonEnabled = true,
                normeVikCountersVisible = false,
            )
        }
    }

    fun startPreview(preview: CameraPreviewView) {
        // Only the config is stored here. The camera opens when detachPreview is called.
        previewSession = CameraPreviewConfig(
            previewView = preview,
            cameraType = stateFlow.value.cameraType,
            liveStreaming = true,
        )
    }

    /**
     * The stored config is passed to previewController.open. The result is null when no config
     * exists.
     */
    fun detachPreview() = previewSession?.let { previewController.open(it) }

    fun closeLivestream() {
        navigator.closeLivestream()
    }

    fun handleSoundcheckRecordResult(soundcheckResult: RecordingOutcome) {
        launch {
            // A recorded take opens the noise reduction screen and reopens the preview. A cancel during
            // recording only reopens the preview. Any other outcome leaves the preview untouched,
            // and in every case the controls are re-enabled.
            when (soundcheckResult) {
                // Only RECORDED navigates on to another screen.
                RecordingOutcome.RECORDED -> {
                    // On the main thread, behind the soundcheck's own back navigation that follows
                    // its result, so that pop closes the soundcheck and not the screen opened here.
                    withContext(Dispatchers.Main) { onRecordingCompleted() }
                    detachPreview()
                }

                RecordingOutcome.CANCELED_WHILE_RECORDING -> {
                    detachPreview()
                }

                else -> Unit
            }
            // Every outcome re-enables the controls that openSoundcheckRecord disabled, and
            // avatarVisible follows whether an avatar is stored.
            transform {
                it.copy(
                    avatarVisible = stateFlow.value.avatarState != null,
                    cameraSwitchEnabled = true,
                    soundcheckEnabled = cameraCharacteristics.hasCameras(),
                    settingsEnabled = true,
                    backButtonEnabled = true,
                )
            }
        }
    }

    fun onButtonStateClicked(state: MorphingButtonState) {
        // Taps on the looping animation states, shown while connecting or stopping, are ignored,
        // so a start or stop cannot be sent twice.
        when (state) {
            MorphingButtonState.LabeledTextState -> navigateToPlatform()
            MorphingButtonState.IconWithDescriptionState -> stopLivestream()
            MorphingButtonState.TextWithDescriptionState -> startLivestreamIfPossible()
            else -> Unit
        }
    }

    fun confirmExit() {
        // The navigator is told whether a stream is live at the moment of the call.
        navigator.setRecordingState(stateFlow.value.isStreaming)
    }

    fun openUrl(url: String) {
        navigator.openExternalUrl(url)
    }

    fun selectPlatform(platform: StreamService?) {
        // Sets up the platform and the observers
        initializer.runOnce {
            // The platform refresh and the popup come first. Then the four collectors start, each
            // in its own coroutine.
            refreshTargetPlatform(platform)
            showLivestreamWelcomePopup()
            observeLivestreamEvents()
            observeClippingState()
            observeCameraErrors()
            observeLivestreamPlatformChanged()
        }
    }

    private fun observeLivestreamPlatformChanged() {
        launch {
            // Each platform emitted by the controller, null included, goes through the same
            // refresh as the first selection.
            livestreamPlatformController.platforms.collect { platform ->
                refreshTargetPlatform(platform)
            }
        }
    }

    fun openPlatformSettings() {
        // Each platform opens its own settings route. With no platform nothing happens.
        when (selectedPlatform) {
            StreamService.TWITCH -> navigator.swapFragmentsAnimated(false)
            StreamService.YOUTUBE -> navigator.swapFragments(false)
            StreamService.CUSTOM_RTMP -> navigator.setBackEnabled(false)
            null -> Unit
        }
    }

    /** Camera or microphone access is gone: handled as a lost audio source, with its dialog. */
    fun showAudioSourceLostError() {
        // The error goes through the common error path, so it is logged and a dialog is shown, and
        // during a stream handleAudioSourceLost closes the livestream.
        handleLivestreamError(AudioSourceLostException("Camera or microphone permission missing"))
    }

    companion object {
        /**
         * This is compared with timer.elapsedSeconds. Bitrate samples before this point are
         * dropped.
         */
        private const val STATISTICS_LATENCY_IN_SECONDS = 5L
        /**
         * Any bitrate sample below this value marks the connection as poor in
         * handleStreamProgress.
         */
        private const val MINIMAL_BITRATE = 1_000_000
    }
}
