/*
 * Runs a recording screen for audio and video takes. User actions such as onRecordClicked are
 * checked against permissions and controller flags, then passed to startRecording or stopRecording
 * on the RecordingController. The controller's recording-state stream is observed on the main
 * scheduler and turned into ScreenState transitions through nextState, which reads the shared,
 * mutable stateChangeConditions. Each screen change goes through updateUiState, which publishes
 * the state, can reset the counter label, and recomputes both hint visibilities. Camera errors,
 * audio levels, clipping, settings and the latest track are separate streams that feed their own
 * LiveData. currentTrack stays empty until setVideoMode starts the recent-tracks subscription.
 */
package com.zalsalin.sessions.recording

import timber.log.Timber
import com.google.firebase.perf.FirebasePerformance
import analytics.recording.RecordingAnalytics
import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.base.BaseViewModel
import app.tracks.CacheCleaner
import app.camera.core.CameraController
import app.camera.core.CameraErrorSource
import app.camera.core.CameraException
import app.camera.core.CameraPreviewConfig
import app.camera.core.CameraState
import app.camera.core.CameraType
import app.recording5.BackgroundNoiseCounterAction
import app.recording5.RecordingState
import app.state.DatabaseSaveState
import app.state.ExportStatus
import event.Event
import app.storage.DataStore
import app.format.DurationFormatter
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import app.media.AudioLevel
import app.navigation2.Navigator
import app.performance.PerformanceTracker
import app.performance.TraceStrategy
import ui.permissions.PermissionsMonitor
import app.ids2.RecordingController
import app.fragment.DrawableRes
import app.fragment.StringResources
import app.rx.AppRxSchedulers
import app.recording.screen.ControlsMode
import app.recording.screen.CounterState
import app.recording.screen.ScreenState
import app.recording.screen.Visibility
import app.recording.screen.nextState
import app.recording.screen.restartWithAnimation
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.Observable
import app.share.model.LaunchSource
import app.storage3.TrackStorage
import tooltip.PointerPosition
import tooltip.TooltipAlignment
import tooltip.TooltipConfig
import app.analytics3.AnalyticsTrace
import app.audio.model.Track
import app.util.CrashlyticsLogger
import app.util.StringResolver
import io.reactivex.disposables.Disposable
import com.zalsalin.sessions.cameracommon.CameraPreviewView
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.AppSettingsDialogConfig
import com.zalsalin.sessions.common.dialog.CameraFailureAlertDialogConfig
import com.zalsalin.sessions.common.dialog.DeleteTrackDialogConfig
import com.zalsalin.sessions.common.dialog.DeleteTrackExportingDialogConfig
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogConfig
import com.zalsalin.sessions.common.dialog.MissingCameraAlertDialogConfig
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Extends BaseViewModel, whose disposables collection and launch helper are used below. It also
 * acts as a LifecycleObserver of whatever owner startCameraPreview receives, so the annotated
 * ON_CREATE, ON_STOP and ON_DESTROY methods run with that owner.
 */
class MainRecordingViewModel(
    application: Application,
    resourcesProvider: StringResolver,
    private val analytics: RecordingAnalytics,
    private val navigator: Navigator,
    private val repository: RecordingController,
    private val appRxSchedulers: AppRxSchedulers,
    private val cacheCleaner: CacheCleaner,
    private val cameraCharacteristics: CameraState,
    private val cameraErrors: CameraErrorSource,
    private val previewConfigurator: CameraController,
    private val firebasePerformance: FirebasePerformance,
    private val performanceTracker: PerformanceTracker,
    private val filesManager: TrackStorage,
    private val permissionChecker: PermissionsMonitor,
    private val exportProgressManager: DataStore
) : BaseViewModel(application), LifecycleObserver {

    /**
     * Cleared at the end of the first setVideoMode call. That first call leaves the counter labels
     * alone, and later mode switches reset them.
     */
    private var isInitialLoad = true
    /**
     * Selects the audio or video variant of the tooltip flags, the permission set, the
     * recent-track query and the stop call. It is false until setVideoMode changes it.
     */
    private var isVideoMode = false

    /**
     * Set by observeLifecycle when the camera preview starts, and used on ON_DESTROY to unregister
     * this observer.
     */
    private var lifecycle: Lifecycle? = null
    private var countdownSubscription: Disposable? = null
    private var timerSubscription: Disposable? = null
    /**
     * Kept so that observeRecordingState subscribes once while this subscription is live. It is
     * disposed in onCleared.
     */
    private var recordingStateSubscription: Disposable? = null
    private var lastTrackSubscription: Disposable? = null
    private var cameraErrorSubscription: Disposable? = null
    /**
     * Mirrors the setting stream from observeLossless and drives only the secondary hint.
     */
    private var isLosslessEnabled = false
    private val defaultLabel = resourcesProvider.getString(StringResources.DEFAULT_LABEL)
    /**
     * Supplied by the view through setTakePictureAction. A video start is refused while it is
     * null; otherwise it is passed on to the controller.
     */
    private var takePictureAction: (() -> Bitmap)? = null

    private val permissionRequestEvent = MutableLiveData<Event<Unit>>()
    private val toggleEvent = MutableLiveData<Event<Unit>>()
    /**
     * Read back through peekContent in currentUiState, so the view model queries the current
     * screen from the same LiveData the view observes.
     */
    private val uiState = MutableLiveData<Event<ScreenState>>()
    private val buttonsState = MutableLiveData<ControlsMode>()
    private val labelsState = MutableLiveData<Event<CounterState>>()
    private val recordingStoppedEvent = MutableLiveData<Event<Unit>>()
    private val removeTrackCompleted = MutableLiveData<Event<Unit>>()
    /**
     * Starts at the companion default, FRONT, which startCameraPreview also uses as its fallback.
     */
    private val cameraFacing = MutableLiveData(defaultCameraFacing)
    private val errorEvent = MutableLiveData<Event<Throwable>>()
    private val audioLevel = MutableLiveData<Float>()
    private val hintState = MutableLiveData<Visibility>()
    private val secondaryHintState = MutableLiveData<Visibility>()
    private val libraryBeaconPresented = MutableLiveData<Boolean>()
    private val currentTrack = MutableLiveData<Track>()
    private val clippingState = MutableLiveData<Event<Boolean>>()
    /**
     * Flags read by every nextState call. startRecording, stopRecording and the first elapsed-time
     * tick write them before the transitions that depend on them are computed.
     */
    private var stateChangeConditions = ScreenState.StateChangeConditions()

    /**
     * Receives one Unit each time the audio-mode BackgroundNoiseCounterAction fires its callback.
     */
    private val takePictureSubject = PublishSubject.create<Unit>()
    /**
     * Starts at 0 and is pushed back to 0 whenever the controller enters CountDown.
     */
    private val elapsedTimeSubject = BehaviorSubject.createDefault(0L)

    /**
     * Created with a single permit, which startRecording drains to zero before each recording
     * request.
     */
    private val permitSemaphore = Semaphore(1)

    /**
     * The screen opens in IntroState without animation, with all buttons enabled and the hint
     * hidden with zero duration. The four observers start at construction, so audio level,
     * clipping, lossless and beacon values flow before any view attaches. markTutorialSeen runs on
     * every construction.
     */
    init {
        updateUiState(
            screenState = ScreenState.IntroState(false),
            updateLabels = true,
            withAnimation = false
        )
        setButtonsState(ControlsMode.AllEnabled)
        hintState.value = Visibility(false, 0)

        observeClipping()
        observeAudioLevels()
        observeLossless()
        observeLibraryBeaconState()

        repository.markTutorialSeen()
    }

    private fun setButtonsState(buttonsState: ControlsMode) {
        this.buttonsState.value = buttonsState
    }

    /**
     * Sets up the conditions and then hands off to the controller. The tooltip flag differs by
     * mode: video reads isTooltipShown and audio reads isTooltipVisible, and the recent-track hint
     * is due while that flag is false. observeRecordingState is subscribed before the checks
     * below, so even a refused video start leaves the state stream observed.
     */
    private fun startRecording(
        countDownEnabled: Boolean,
        isLossless: Boolean
    ) {
        // Runs on every start attempt, including one later refused for a missing
        // takePictureAction.
        cacheCleaner.clearCache()

        stateChangeConditions.isCountdownEnabled = countDownEnabled
        stateChangeConditions.recentTrackHintShouldBePresented =
            if (isVideoMode) !repository.isTooltipShown()
            else !repository.isTooltipVisible()
        observeRecordingState()

        // Audio recordings get a counter action with timeSeconds = 1 whose callback feeds
        // takePictureSubject. Video recordings pass null instead.
        val backgroundNoiseCounterAction: BackgroundNoiseCounterAction? = when (isVideoMode) {
            true -> null
            false -> BackgroundNoiseCounterAction(timeSeconds = 1L) { takePictureSubject.onNext(Unit) }
        }

        // Nothing reaches the controller in this case. showError emits the error and moves the
        // screen to an animated IdleState.
        if (isVideoMode && takePictureAction == null) {
            showError(IllegalStateException("Missing takePictureAction for video recording"))
            return
        }
        // Leaves zero permits available before the controller is asked to start.
        permitSemaphore.drainPermits()
        // The Single's success is only logged; screen transitions come from observeRecordingState.
        // Errors first pass shouldReportError, so a DatabaseSaveCompleted delivered as an error
        // produces no error event or Idle reset.
        this.disposables.add(
            repository.startRecording(
                isVideoMode,
                countDownEnabled,
                isLossless,
                backgroundNoiseCounterAction,
                takePictureAction
            ).to(RxJavaBridge.toV2Single())
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    {
                        Timber.d("Recording process finished successfully")
                    },
                    { throwable ->
                        Timber.e("Recording process failed $throwable")
                        if (shouldReportError(throwable)) {
                            showError(throwable)
                        }
                    }
                )
        )
    }

    /**
     * userStopped = false sets recordingInterrupted for the next nextState call. Stopping during a
     * countdown clears isCountdownFinished, so the transition treats the countdown as unfinished.
     * cancelRecording chooses the argument-free stopRecording over the mode-aware overload. The
     * local elapsed timer is always cancelled, whatever the controller does next.
     */
    private fun stopRecording(userStopped: Boolean, cancelRecording: Boolean) {
        stateChangeConditions.recentTrackHintShouldBePresented =
            if (isVideoMode) !repository.isTooltipShown()
            else !repository.isTooltipVisible()
        stateChangeConditions.recordingInterrupted = !userStopped

        val currentUtsState = currentUiState()
        if (currentUtsState is ScreenState.CountdownState) {
            stateChangeConditions.isCountdownFinished = false
        }

        countdownSubscription?.dispose()
        if (cancelRecording) {
            repository.stopRecording()
        } else {
            repository.stopRecording(isVideoMode)
        }
        cancelElapsedTimer()
    }

    /**
     * Only DatabaseSaveCompleted is filtered out; every other throwable is shown.
     */
    private fun shouldReportError(error: Throwable): Boolean {
        return error !is DatabaseSaveState.DatabaseSaveCompleted
    }

    private fun logFavoriteUpdated() {
        Timber.d("Successfully updated track favorite state")
    }

    /**
     * Registers this view model on the owner's lifecycle and keeps the reference so that
     * ON_DESTROY can remove it.
     */
    private fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.also {
            it.addObserver(this)
            lifecycle = it
        }
    }

    /**
     * The null-or-disposed check lets repeated startRecording calls reuse one live subscription
     * instead of stacking duplicate handlers.
     */
    private fun observeRecordingState() {
        if (recordingStateSubscription == null || recordingStateSubscription?.isDisposed() == true) {
            val recordingStateObservable = repository.observeRecordingState().to(RxJavaBridge.toV2Observable())
                .observeOn(appRxSchedulers.main)
            recordingStateSubscription = recordingStateObservable
                .subscribe(
                    { recordingState ->
                        when (recordingState) {
                            is RecordingState.Recording -> {
                                cancelElapsedTimer()
                                val elapsedTimerObservable = repository.observeElapsedSeconds().to(RxJavaBridge.toV2Observable())
                                    .observeOn(appRxSchedulers.main)

                                timerSubscription = elapsedTimerObservable
                                    .subscribe(
                                        { tickTime ->
                                            val currentUtsState = currentUiState()
                                            // With no screen state published yet, ticks are
                                            // ignored.
                                            if (currentUtsState != null) {
                                                if (currentUtsState is ScreenState.IdleState || currentUtsState is ScreenState.CountdownState) {
                                                    stateChangeConditions.isCountdownFinished = true
                                                    val nextUtsState = currentUtsState.nextState(stateChangeConditions)
                                                    setButtonsState(ControlsMode.RecordingOnly)

                                                    updateUiState(
                                                        screenState = nextUtsState,
                                                        updateLabels = false,
                                                        withAnimation = true
                                                    )
                                                } else {
                                                    // Uses the current state's counterVisibility and the
                                                    // tick value. For example, 65 is passed through
                                                    // DurationFormatter.formatSeconds for the label
                                                    // text.
                                                    labelsState.value = Event(
                                                        CounterState(
                                                            currentUtsState.counterVisibility,
                                                            DurationFormatter.formatSeconds(tickTime)
                                                        )
                                                    )
                                                }
                                            }
                                        },
                                        { error ->
                                            Timber.e("Recording timer observable error: $error")
                                        }
                                    )
                            }

                            is RecordingState.Done -> {
                                // Only the timer stops; the screen moves on later, when Saving
                                // arrives.
                                cancelElapsedTimer()
                            }

                            is RecordingState.Saving -> {
                                // Advances the screen with default labels. Buttons are re-enabled
                                // only when the next state is IdleState.
                                cancelElapsedTimer()
                                val currentUtsState = currentUiState()
                                if (currentUtsState != null) {
                                    val nextUtsState = currentUtsState.nextState(stateChangeConditions)
                                    if (nextUtsState is ScreenState.IdleState) {
                                        setButtonsState(ControlsMode.AllEnabled)
                                    }
                                    updateUiState(
                                        screenState = nextUtsState,
                                        updateLabels = true,
                                        withAnimation = true
                                    )
                                }
                            }

                            is RecordingState.CountDown -> {
                                // The elapsed subject returns to 0. Only an IdleState screen
                                // advances here, with buttons limited to RecordingOnly; a screen
                                // already past Idle is left as it is.
                                cancelElapsedTimer()
                                elapsedTimeSubject.onNext(0L)

                                val ouiState = currentUiState()
                                if (ouiState != null) {
                                    if (ouiState is ScreenState.IdleState) {
                                        val nextUtsState = ouiState.nextState(stateChangeConditions)
                                        setButtonsState(ControlsMode.RecordingOnly)
                                        updateUiState(
                                            screenState = nextUtsState,
                                            updateLabels = true,
                                            withAnimation = true
                                        )
                                    }
                                }
                            }

                            is RecordingState.Ready -> {
                                // Ready only stops the timer; screen and buttons keep their
                                // current values.
                                cancelElapsedTimer()
                            }

                            is RecordingState.Idle -> {
                                // Emits the stop event and stops the timer. The buttons and screen
                                // state are not touched here.
                                recordingStoppedEvent.value = Event(Unit)
                                cancelElapsedTimer()
                            }

                            is RecordingState.Failed -> {
                                // Unlike Idle, this also re-enables all buttons, but the screen
                                // state itself is not advanced.
                                recordingStoppedEvent.value = Event(Unit)
                                cancelElapsedTimer()
                                setButtonsState(ControlsMode.AllEnabled)
                            }
                        }
                    },
                    { error ->
                        Timber.e("Error while observing recording state $error")
                    }
                )
        }
    }

    /**
     * Visible only in audio mode, with a recent track, on an IdleState screen. For example, audio
     * mode with a track, in Idle, animated, gives Visibility(true, 300); any missing condition
     * gives false with the same duration rule.
     */
    private fun updateHintState(withAnimation: Boolean) {
        val currentUtsState = currentUiState()
        if (currentUtsState != null) {
            val hasRecentTrack = currentTrack.value != null
            val shouldBeVisible = !isVideoMode
                    && hasRecentTrack
                    && currentUtsState is ScreenState.IdleState
            val animationDuration = if (withAnimation) 300 else 0
            hintState.value = Visibility(shouldBeVisible, animationDuration)
        }
    }

    /**
     * Visible when lossless is enabled and the screen is Idle or Recording. The duration is 300 ms
     * when animated, otherwise 0.
     */
    private fun updateSecondaryHintState(withAnimation: Boolean) {
        val currentUtsState = currentUiState()
        if (currentUtsState != null) {
            val shouldBeVisible = isLosslessEnabled && (
                    currentUtsState is ScreenState.IdleState
                            || currentUtsState is ScreenState.RecordingState)
            val animationDuration = if (withAnimation) 300 else 0
            secondaryHintState.value = Visibility(shouldBeVisible, animationDuration)
        }
    }

    /**
     * Each boolean from observeAudioActive is wrapped in a fresh Event, so repeated equal values
     * still reach the view as new events.
     */
    private fun observeClipping() {
        this.disposables.add(
            repository.observeAudioActive().to(RxJavaBridge.toV2Observable())
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { clipping -> clippingState.value = Event(clipping) },
                    { error -> Timber.e("Error while observing clipping state: $error") }
                )
        )
    }

    /**
     * The analytics-consent stream is subscribed on the io scheduler and drives the library-button
     * beacon flag.
     */
    private fun observeLibraryBeaconState() {
        this.disposables.add(
            repository.observeAnalyticsConsent().to(RxJavaBridge.toV2Observable())
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { isPresented -> libraryBeaconPresented.value = isPresented },
                    { error -> Timber.e("Error observing library button beacon presented state: $error") }
                )
        )
    }

    /**
     * Keeps isLosslessEnabled in sync with the setting stream on the main thread.
     */
    private fun observeLossless() {
        this.disposables.add(
            repository.observeSettingEnabled().to(RxJavaBridge.toV2Observable())
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { isEnabled ->
                        isLosslessEnabled = isEnabled
                        // Runs on every emission, including the first, with no animation.
                        updateSecondaryHintState(false)
                    },
                    { error ->
                        Timber.e("Error when fetching Lossless audio state from shared preferences: $error")
                    }
                )
        )
    }

    /**
     * distinctUntilChanged compares the mapped Float before the thread switch, so consecutive
     * equal averages never reach the LiveData.
     */
    private fun observeAudioLevels() {
        this.disposables.add(
            repository.observeAudioSources().to(RxJavaBridge.toV2Observable())
                .map { audioLevels -> mapAudioLevels(audioLevels) }
                .distinctUntilChanged()
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    { level ->
                        audioLevel.value = level
                    },
                    { error ->
                        Timber.e("Error while observing audio levels: $error")
                    }
                )
        )
    }

    /**
     * A two-element list gives the mean of both averageDB values; for example, -20 and -30 give
     * -25. Any other size uses element 0 alone, so entries after the first are ignored.
     */
    private fun mapAudioLevels(audioLevels: List<AudioLevel>): Float {
        return if (audioLevels.size == 2) {
            (audioLevels[0].averageDB + audioLevels[1].averageDB) / 2
        } else {
            audioLevels[0].averageDB
        }
    }

    /**
     * Video mode needs both microphone and camera permission; audio mode needs only the
     * microphone.
     */
    private fun hasRecordPermissions() =
        if (isVideoMode) permissionChecker.isRecordAudioGranted() && permissionChecker.isCameraGranted()
        else permissionChecker.isRecordAudioGranted()

    /**
     * Nulling the field after disposal leaves it ready to be reassigned by the next Recording
     * state.
     */
    private fun cancelElapsedTimer() {
        timerSubscription?.dispose()
        timerSubscription = null
    }

    /**
     * Does nothing without a current track. The confirmation analytics event is sent before the
     * delete runs, even if the delete fails. currentTrack is not cleared here; it changes when the
     * recent-tracks stream emits again.
     */
    fun deleteLastTrack() {
        val track = currentTrack.value ?: return

        analytics.trackDeletionConfirmed()

        this.disposables.add(
            repository.deleteTrack(track.trackId).to(RxJavaBridge.toV2Completable())
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    {
                        Timber.d("Successfully removed track")
                        removeTrackCompleted.value = Event(Unit)
                    },
                    { error ->
                        Timber.e("Error when removing track: $error")
                    }
                )
        )
    }

    /**
     * Returns null only before the first uiState value is set.
     */
    private fun currentUiState(): ScreenState? {
        return uiState.value?.peekContent()
    }

    /**
     * Any error forces an animated IdleState with default labels, whatever state the
     * screen was in.
     */
    private fun showError(throwable: Throwable) {
        errorEvent.value = Event(throwable)

        updateUiState(
            screenState = ScreenState.IdleState(true),
            updateLabels = true,
            withAnimation = true
        )
    }

    /**
     * The label reset reads back the state just published, so its counterVisibility matches the
     * new screen. Both hints are recomputed on every call because they depend on the screen state.
     */
    private fun updateUiState(
        screenState: ScreenState,
        updateLabels: Boolean,
        withAnimation: Boolean
    ) {
        uiState.value = Event(screenState)

        if (updateLabels) {
            val currentUtsState = currentUiState()
            if (currentUtsState != null) {
                labelsState.value = Event(
                    CounterState(
                        visibility = currentUtsState.counterVisibility,
                        text = defaultLabel
                    )
                )
            }
        }

        updateHintState(withAnimation)
        updateSecondaryHintState(withAnimation)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun setupObservingCameraErrors() {
        // The subscription is kept so that ON_DESTROY can dispose it; it is not part of the shared
        // disposables. Disabled-camera errors arrive here 500 ms late and restart the preview.
        // In-use errors show the failure dialog. Device and message errors are only logged and
        // recorded.
        cameraErrorSubscription = this.cameraErrors.getErrors()
            .observeOn(appRxSchedulers.main)
            // Consecutive errors of the same type are emitted only once
            .distinctUntilChanged { previous, current ->
                previous::class == current::class
            }
            .flatMap { error ->
                mapCameraError(error)
            }
            .subscribe(
                { error ->
                    when (error) {
                        is CameraException.CameraDeviceException -> {
                            Timber.e("Camera error. Fatal error: ${error.reason}")
                            // The error is converted with toThrowable before being recorded.
                            CrashlyticsLogger.recordException(error.toThrowable())
                        }
                        is CameraException.CameraDisabledException -> {
                            // Reached after mapCameraError's 500 ms delay.
                            restartPreview()
                        }
                        is CameraException.CameraInUseException -> {
                            Timber.e("Camera error. Camera unavailable: ${error.reason}")
                            navigator.showAlertDialog(CameraFailureAlertDialogConfig)
                            CrashlyticsLogger.recordException(error.toThrowable())
                        }
                        is CameraException.CameraMessageException -> {
                            Timber.e("Camera error. Missing camera permission: ${error.reason}")
                            CrashlyticsLogger.recordException(error.toThrowable())
                        }
                    }
                },
                { error ->
                    Timber.e("Error while observing camera errors: $error")
                }
            )
    }

    /**
     * Only CameraDisabledException is delayed, by 500 ms on the main scheduler. Because flatMap
     * merges the inner streams, a different error arriving within that window can be handled
     * before the delayed one.
     */
    private fun mapCameraError(error: CameraException): Observable<CameraException> {
        return when (error) {
            is CameraException.CameraDisabledException -> {
                Timber.e("Camera error. Camera unavailable: ${error.reason}")
                Observable.just<CameraException>(error).delay(500L, TimeUnit.MILLISECONDS, appRxSchedulers.main)
            }
            else -> {
                Observable.just(error)
            }
        }
    }

    /**
     * Calls detach on the camera controller; attach happens in startCameraPreview.
     */
    fun restartPreview() {
        previewConfigurator.detach()
    }

    /**
     * Unregisters from the stored lifecycle and ends camera-error observation for that owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun stopObservingLifecycle() {
        lifecycle?.removeObserver(this)
        cameraErrorSubscription?.dispose()
    }

    /**
     * When the owner stops during a recording or countdown, the take is stopped as not
     * user-stopped, which sets recordingInterrupted. cancelRecording = false selects the
     * mode-aware stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stopVideoRecording() {
        val screenState = currentUiState() ?: return
        if (repository.isRecording() || screenState is ScreenState.CountdownState || screenState is ScreenState.RecordingState) {
            stopRecording(userStopped = false, cancelRecording = false)
        }
    }

    /**
     * Each mode switch replaces the previous subscription, so only the current mode's recent
     * tracks are followed. distinctUntilChanged suppresses emissions equal to the previous list.
     */
    private fun observeLastTrack() {
        lastTrackSubscription?.dispose()
        lastTrackSubscription = repository.getRecentTracks(isVideoMode).to(RxJavaBridge.toV2Flowable())
            .distinctUntilChanged()
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe(
                { tracks ->
                    // A fresh session has no take yet: the card waits for its first one.
                    currentTrack.value = tracks.firstOrNull()
                    updateHintState(withAnimation = false)
                },
                { error ->
                    Timber.e("Observe last track error: $error")
                }
            )
    }

    fun getCurrentTrack(): LiveData<Track> = currentTrack

    fun showAppSettingsDialog(titleRes: Int, messageRes: Int) {
        navigator.showAlertDialog(AppSettingsDialogConfig(titleRes, messageRes))
    }

    fun getToggleEvent(): LiveData<Event<Unit>> = toggleEvent

    /**
     * Does nothing without a current track. The tooltip is anchored at the given coordinates,
     * below the point with its pointer on the left, and its message is the track's fileSizeInMb
     * followed by "MB". openTutorial is called before showBanner.
     */
    fun showSizePopover(
        positionX: Int,
        positionY: Int
    ) {
        currentTrack.value?.run {
            val tooltipConfig = TooltipConfig(
                pointPositionX = positionX,
                pointPositionY = positionY,
                alignment = TooltipAlignment.BOTTOM,
                pointerPosition = PointerPosition.LEFT,
                contentMessage = "${fileSizeInMb}MB",
                iconRes = DrawableRes.FILE_SIZE_ICON,
                titleRes = StringResources.FILE_SIZE_TITLE
            )
            navigator.openTutorial()
            navigator.showBanner(tooltipConfig)
        }
    }

    fun getHintState(): LiveData<Visibility> = hintState

    /**
     * Delegates directly to the controller's startCapture.
     */
    fun resetRecorder() {
        repository.startCapture()
    }

    fun getBeaconPresentedLiveData(): LiveData<Boolean> = libraryBeaconPresented

    /**
     * A null thumbnailPath is sent to the rename dialog as an empty string.
     */
    fun shareTrack() {
        val track = currentTrack.value ?: return
        navigator.showRenameDialog(
            track.trackId,
            track.title,
            track.tags,
            track.thumbnailPath.orEmpty(),
            LaunchSource.AUDIO_RECORDING
        )
    }

    fun getSecondaryHintState(): LiveData<Visibility> = secondaryHintState

    /**
     * Any stored export progress blocks a new share and shows the in-progress dialog instead.
     * Otherwise a one-track bulk share starts. currentTrack is read after load completes, so the
     * track shared is the one current at that moment.
     */
    fun shareLastTrack() {
        launch {
            val exportProgress = exportProgressManager.load()
            if (exportProgress != null) {
                navigator.showAlertDialog(ExportProgressInAppDialogConfig(null))
            } else {
                val track = currentTrack.value
                if (track != null) {
                    navigator.showShareBulkProgressDialog(
                        tracksIds = arrayListOf(track.trackId),
                        actionSource = LaunchSource.AUDIO_RECORDING,
                        targetTypeValue = "SHARE_TO_AUDIO_APPS"
                    )
                }
            }
        }
    }

    fun getPermissionRequestEvent(): LiveData<Event<Unit>> = permissionRequestEvent

    fun getAudioLevel(): LiveData<Float> = audioLevel

    fun getRemoveTrackCompleted(): LiveData<Event<Unit>> = removeTrackCompleted

    fun getUiStateLiveData(): LiveData<Event<ScreenState>> = uiState

    /**
     * Delegates directly to the controller's prepareCapture.
     */
    fun discardCapture() {
        repository.prepareCapture()
    }

    fun isCameraAvailable(): Boolean {
        return cameraCharacteristics.hasCameras()
    }

    /**
     * True only when isRecordingActive is false and isRecording is true. onCleared and
     * onRecordButtonClicked both depend on this combination.
     */
    fun canRecord(): Boolean = repository.isRecordingActive().not() && repository.isRecording()

    /**
     * Advances the screen with all buttons enabled. If a track exists and this mode's tooltip flag
     * is still false, the flag is set and toggleEvent fires; once the getter returns true, later
     * calls skip the event.
     */
    fun toggleRecordingOption() {
        val currentUtsState = currentUiState()
        if (currentUtsState != null) {
            setButtonsState(ControlsMode.AllEnabled)
            val nextUtsState = currentUtsState.nextState(stateChangeConditions)
            updateUiState(nextUtsState, true, true)
        }
        val tooltipWasShown = if (isVideoMode) repository.isTooltipShown() else repository.isTooltipVisible()
        val isTrackAvailable = currentTrack.value != null
        if (isTrackAvailable && !tooltipWasShown) {
            if (isVideoMode) repository.setTooltipShown(true) else repository.setTooltipVisible(true)
            toggleEvent.value = Event(Unit)
        }
    }

    /**
     * Advances one step from the current screen, with default labels and animation. It does
     * nothing before a state exists.
     */
    fun refreshUiState() {
        val currentScreenState = currentUiState()
        if (currentScreenState != null) {
            updateUiState(
                currentScreenState.nextState(stateChangeConditions),
                updateLabels = true,
                withAnimation = true
            )
        }
    }

    /**
     * Writes the negation of the track's current flag. The new value reaches currentTrack only
     * through the recent-tracks stream, not here.
     */
    fun toggleTrackFavorite() {
        val track = currentTrack.value ?: return
        this.disposables.add(
            repository.setTrackFavorite(track.trackId, !track.isFavorite).to(RxJavaBridge.toV2Completable())
                .subscribeOn(appRxSchedulers.io)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                    {
                        logFavoriteUpdated()
                    },
                    { error -> Timber.e("Error when updating track favorite state: $error") }
                )
        )
    }

    /**
     * A track whose id is a key in the export store cannot be deleted and gets the exporting
     * dialog. Otherwise "%@" in title is replaced by the track title; for example, "Delete %@?"
     * with a track titled Take 1 becomes "Delete Take 1?".
     */
    fun onDeleteTrackClicked(title: String) {
        val track = currentTrack.value ?: return

        if (exportProgressManager.keys().contains(track.trackId)) {
            navigator.showAlertDialog(DeleteTrackExportingDialogConfig)
        } else {
            val dialogMessage = title.replace("%@", track.title)
            analytics.trackDeleteConfirmationShown()
            navigator.showAlertDialog(
                DeleteTrackDialogConfig(
                    dialogMessage
                )
            )
        }
    }

    /**
     * Any value other than FRONT, including null, switches to FRONT. The controller is updated
     * before the LiveData.
     */
    fun toggleCameraFacing() {
        val newFacing = if (cameraFacing.value == CameraType.FRONT) CameraType.REAR else CameraType.FRONT
        previewConfigurator.setCameraType(newFacing)
        cameraFacing.value = newFacing
    }

    fun getCameraFacing(): LiveData<CameraType> {
        return cameraFacing
    }

    /**
     * Without the mode's permissions, the view is asked to request them and nothing else happens.
     */
    fun onRecordClicked() {
        if (hasRecordPermissions()) {
            onRecordButtonClicked()
        } else {
            permissionRequestEvent.value = Event(Unit)
        }
    }

    /**
     * Feeds the current permission check into onPermissionResult.
     */
    fun updateRecordPermission(withAnimation: Boolean) {
        onPermissionResult(hasRecordPermissions(), withAnimation)
    }

    /**
     * Countdown counts as recording, as well as Recording itself; any other state, or none,
     * reports false.
     */
    fun updateRecordingActive() {
        val currentUtsState = currentUiState()
        val isRecording = currentUtsState is ScreenState.RecordingState
                || currentUtsState is ScreenState.CountdownState
        navigator.setRecordingState(isRecording)
    }

    fun requestPermissions() = permissionChecker.publishPermissionState()

    /**
     * The trailing false distinguishes this from showSoundmarkAnimation, which passes true.
     */
    fun showSoundmarkInfo(animationLocation: IntArray, soundmarkSize: Int) {
        currentTrack.value?.let {
            navigator.openTrackPlayer(it, animationLocation, soundmarkSize, false)
        }
    }

    /**
     * Reopens a stored export with its own sources, session and quality. Null track ids become an
     * empty list, and the progress state is fixed to "IN_PROGRESS".
     */
    fun viewPreviousExport() {
        launch {
            val exportProgress = exportProgressManager.load()
            if (exportProgress != null) {
                navigator.showShareBulkProgressDialog(
                    tracksIds = exportProgress.tracks ?: arrayListOf(),
                    actionSource = LaunchSource.fromLabelOrDefault(exportProgress.actionSource),
                    targetTypeValue = exportProgress.targetType,
                    isHighExportingQuality = exportProgress.isHighExportingQuality,
                    exportProgressState = "IN_PROGRESS",
                    exportSessionId = exportProgress.sessionId
                )
            }
        }
    }

    fun showSoundmarkAnimation(animationLocation: IntArray, soundmarkSize: Int) {
        currentTrack.value?.let {
            navigator.openTrackPlayer(it, animationLocation, soundmarkSize, true)
        }
    }

    fun openLibrary() = navigator.openProfile()

    /**
     * Starts a trace with both Firebase and logging strategies and tags it with the recording
     * mode. Navigation then goes through openHome.
     */
    fun openSettingsScreen() {
        val settingsScreenLaunchTrace = performanceTracker.getOrCreateTrace(
            AnalyticsTrace.OPEN_SETTINGS_SCREEN,
            setOf(
                TraceStrategy.FirebaseStrategy(firebasePerformance),
                TraceStrategy.LoggingStrategy()
            )
        )
        settingsScreenLaunchTrace.start()
        val source = if (isVideoMode) "Video recording" else "Audio recording"
        settingsScreenLaunchTrace.putAttribute("source", source)
        navigator.openHome()
    }

    /**
     * The guards run in order. If isArtemisLocked is false, the click is only logged and recorded,
     * and the buttons are unchanged. If both hasEnoughStorage and canRecord are false,
     * ExportStatus.ExportPending is shown as the error. Past the guards, the buttons stay disabled
     * until a later state change sets them. An active recording or countdown is stopped as
     * user-stopped, Idle starts a new take, and any other screen just advances.
     */
    private fun onRecordButtonClicked() {
        if (!repository.isArtemisLocked()) {
            Timber.w("Artemis is not running. Skipping recording")
            val exception = Exception("Recording button clicked when Artemis is not running")
            CrashlyticsLogger.recordException(exception)
            return
        }

        if (repository.hasEnoughStorage().not() && canRecord().not()) {
            showError(ExportStatus.ExportPending)
            return
        }

        setButtonsState(ControlsMode.AllDisabled)
        val currentUtsState = currentUiState()
        if (currentUtsState != null) {
            if (repository.isRecording()
                || currentUtsState is ScreenState.CountdownState
                || currentUtsState is ScreenState.RecordingState
            ) {
                stopRecording(true, cancelRecording = false)
            } else {
                val nextUtsState = currentUtsState.nextState(stateChangeConditions)
                if (currentUtsState is ScreenState.IdleState) {
                    startRecordingWithSettings()
                } else {
                    updateUiState(
                        screenState = nextUtsState,
                        updateLabels = true,
                        withAnimation = true
                    )
                }
            }
        }
    }

    /**
     * A grant advances only from IntroState and passes animate to nextState; the labels reset only
     * when animate is true. A denial forces IntroState(false) without animation, whatever the
     * current screen is.
     */
    private fun onPermissionResult(granted: Boolean, animate: Boolean) {
        if (granted) {
            val currentUtsState = currentUiState()
            if (currentUtsState != null && currentUtsState is ScreenState.IntroState) {
                val nextUtsState = currentUtsState.nextState(stateChangeConditions, animate)

                updateUiState(
                    screenState = nextUtsState,
                    updateLabels = animate,
                    withAnimation = true
                )
            }
        } else {
            updateUiState(
                screenState = ScreenState.IntroState(false),
                updateLabels = true,
                withAnimation = false
            )
        }
    }

    /**
     * Countdown is enabled once hasRecordedBefore is true. The lossless flag comes from
     * isConfigFlagSet.
     */
    private fun startRecordingWithSettings() =
        startRecording(
            countDownEnabled = repository.hasRecordedBefore(),
            isLossless = repository.isConfigFlagSet()
        )

    /**
     * Calls markFirstLaunchDone and nothing else.
     */
    fun pauseRecording() {
        repository.markFirstLaunchDone()
    }

    fun setTakePictureAction(action: (() -> Bitmap)?) {
        this.takePictureAction = action
    }

    /**
     * Clearing currentTrack keeps the previous mode's track out of the hint and card until the new
     * query emits. The current screen is restarted through restartWithAnimation(false), and the
     * labels are left alone on the first call.
     */
    fun setVideoMode(isVideoMode: Boolean) {
        this.isVideoMode = isVideoMode
        currentTrack.value = null
        observeLastTrack()
        val currentUtsState = uiState.value?.peekContent()
        if (currentUtsState != null) {
            updateUiState(
                screenState = currentUtsState.restartWithAnimation(false),
                updateLabels = !isInitialLoad,
                withAnimation = false
            )
        }
        isInitialLoad = false
    }

    fun isVideoMode() = isVideoMode

    fun isRecording() = repository.isRecording()

    /**
     * The capture-the-magic tooltip points at the record button: once it is gone, a screen
     * still missing its record permissions asks for them.
     */
    fun onMagicTooltipHidden() {
        if (!hasRecordPermissions()) permissionRequestEvent.value = Event(Unit)
    }

    fun getClippingState(): LiveData<Event<Boolean>> {
        return clippingState
    }

    fun getLabelsState(): LiveData<Event<CounterState>> {
        return labelsState
    }

    fun getButtonsState(): LiveData<ControlsMode> {
        return buttonsState
    }

    fun getErrorEvent(): LiveData<Event<Throwable>> {
        return errorEvent
    }

    /**
     * Without cameras, the missing-camera dialog is shown and the lifecycle is not observed, so
     * the camera-error subscription is never set up. Facing falls back to FRONT. This view model
     * registers as an observer before the preview is attached.
     */
    fun startCameraPreview(lifecycleOwner: LifecycleOwner, cameraPreview: CameraPreviewView) {
        if (cameraCharacteristics.hasCameras().not()) {
            navigator.showAlertDialog(MissingCameraAlertDialogConfig)
            return
        }

        val cameraType = cameraFacing.value ?: defaultCameraFacing
        val cameraPreviewConfig = CameraPreviewConfig(
            cameraPreview,
            cameraType,
            liveStreaming = false
        )
        observeLifecycle(lifecycleOwner)
        previewConfigurator.attach(cameraPreviewConfig, lifecycleOwner)
    }

    /**
     * Stops through the cancel path only when canRecord holds. The individually held subscriptions
     * are disposed here. The camera-error subscription is disposed on ON_DESTROY instead.
     */
    override fun onCleared() {
        super.onCleared()
        if (canRecord()) {
            stopRecording(userStopped = false, cancelRecording = true)
        }
        countdownSubscription?.dispose()
        recordingStateSubscription?.dispose()
        lastTrackSubscription?.dispose()
        cancelElapsedTimer()
    }

    /**
     * Holds the camera facing used both as the initial LiveData value and as the preview fallback.
     */
    companion object {
        private val defaultCameraFacing = CameraType.FRONT
    }
}
