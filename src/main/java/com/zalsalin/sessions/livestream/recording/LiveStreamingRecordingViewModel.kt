/*
 * Drives a live-streaming camera screen as a state machine over LiveStreamState, exposed through
 * LiveData, that moves between idle, noise-reduction prompt, soundcheck, starting, streaming and
 * stopping. The init block posts an idle state and subscribes to Rx streams from the repository,
 * controller and target manager. Their callbacks, mostly delivered on the main scheduler, update
 * private caches and LiveData, while UI calls such as onResumeStream and onBackPressed choose the
 * next step from the current state. Stream and soundcheck progress arrives as camera frames and
 * soundcheck states, which start and stop a shared elapsed-time timer. Most subscriptions live in
 * the inherited disposables bag, which onStop clears.
 */
package com.zalsalin.sessions.livestream.recording

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import audio.AudioEvent
import audio.AudioSourceLostEvent
import base.BaseViewModel
import camera.CameraCharacteristicsProvider
import camera.CameraConfig
import camera.CameraError
import camera.CameraErrors
import camera.CameraType
import com.zalsalin.sessions.cameracommon.CameraPreviewView
import com.zalsalin.sessions.networking.youtube.ExceededQuotaException
import com.zalsalin.sessions.networking.youtube.GenericYoutubeException
import com.zalsalin.sessions.networking.youtube.LivestreamingNotEnabledException
import connectivity.InternetConnectionChecker
import controller.CameraPreview
import controller.LiveStreamingController
import controller.StreamConfig
import crash.CrashReporter
import dao.FacebookDao
import dao.TwitchDto
import dao.YouTubeDao
import dialogs.AppDialog
import errors.ErrorType
import errortypes.ConnectionErrorType
import errortypes.ExceededQuotaErrorType
import errortypes.GenericYoutubeErrorType
import errortypes.LivestreamingNotEnabledErrorType
import errortypes.StreamConnectionErrorType
import errortypes.UnknownErrorType
import event.Event
import extensions.exhaustive
import facebook.FacebookLiveStreamRepository
import facebookstatistics.FacebookStatistics
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import livestreaming.LiveStreamingRepository
import livestreaming.LiveStreamingTargetManager
import livestreaming.TargetState
import app.logging.Logger
import navigation.CameraNavigator
import options.NavigationSource
import schedulers.AppRxSchedulers
import soundcheck.SoundcheckState
import state.LiveStreamState
import state.PlatformState
import statistics.Statistics
import stream.CameraFrame
import stream.StreamException
import time.TimeFormatter
import cynerel.CyneRelManager
import twitchstream.UpdateTwitchStreamDataUseCase
import ui.IdleButtonStyle

class LiveStreamingRecordingViewModel(
    application: Application,
    private val repository: LiveStreamingRepository,
    private val updateTwitchStreamDataUseCase: UpdateTwitchStreamDataUseCase,
    private val appRxSchedulers: AppRxSchedulers,
    private val navigator: CameraNavigator,
    private val liveStreamingController: LiveStreamingController,
    private val liveStreamingTargetManager: LiveStreamingTargetManager,
    private val internetConnectionChecker: InternetConnectionChecker,
    private val cameraErrors: CameraErrors,
    private val cameraCharacteristics: CameraCharacteristicsProvider,
    private val facebookLiveStreamRepository: FacebookLiveStreamRepository,
    private val cyneRelManager: CyneRelManager,
    private val facebookDao: FacebookDao,
    private val youTubeDao: YouTubeDao,
    private val twitchDto: TwitchDto
) : BaseViewModel(application),
    LifecycleObserver {

    /**
     * Kept so stopObservingLifecycle can remove this observer from the same lifecycle that
     * bindCameraPreview registered it on; null until a preview is bound.
     */
    private var lifecycle: Lifecycle? = null
    private val cameraTypeLiveData = MutableLiveData<CameraType>()
    /**
     * Held apart from disposables because it is created on ON_CREATE and disposed on ON_DESTROY or
     * onStop, following the bound lifecycle rather than the ViewModel.
     */
    private var cameraErrorsDisposable: Disposable? = null
    private val streamStateLiveData = MutableLiveData<LiveStreamState>()
    private val lowBitrateLiveData = MutableLiveData<Event<Boolean>>()
    private val platformStateLiveData = MutableLiveData<PlatformState>()
    private val audioReadyLiveData = MutableLiveData<Boolean>()
    private val clippingStateLiveData = MutableLiveData<Event<Boolean>>()
    /**
     * Starts at Statistics.empty so observers see a value before any Facebook counters arrive.
     */
    private val statisticsLiveData = MutableLiveData(Statistics.empty)
    /**
     * Separate bag so onStreamFinished can drop one stream's counter polling with clear() while
     * the bag stays usable for the next stream's startFacebookCounters.
     */
    private val facebookCountersDisposables = CompositeDisposable()
    /**
     * Holds only the most recently started timer subscription; stopTimer disposes this one and
     * nulls it.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Avatar URLs are cached as they arrive so observeTargetPlatform can build a PlatformState for
     * a newly selected target; each stays null until its repository stream emits.
     */
    private var twitchAvatarUrl: String? = null
    private var youTubeAvatarUrl: String? = null
    private var facebookAvatarUrl: String? = null
    /**
     * Last bitrate seen from CameraFrame.Bitrate; starting at 0 means the first nonzero reading
     * always posts a low-bitrate event.
     */
    private var bitrate: Int = 0
    private var noiseReductionEnabled: Boolean = false
    /**
     * Set when a stream start or soundcheck recording begins and cleared when it finishes or
     * fails; onResumeStream reads it to ignore presses while an operation runs.
     */
    private var isOperationInProgress: Boolean = false

    val streamState: LiveData<LiveStreamState>
        get() = streamStateLiveData

    val isCameraCharacteristicAvailableNow: Boolean
        get() = cameraCharacteristics.isAvailable

    /**
     * postIdleState runs first so streamState holds an Idle value matching the current target
     * before any subscription callback or UI read.
     */
    init {
        postIdleState()
        audioReadyLiveData.value = true
        cameraTypeLiveData.value = DEFAULT_CAMERA_TYPE
        observeNoiseReduction()
        observeAudioSourceLost()
        observeClippingState()
        observeTwitchAvatar()
        observeYouTubeAvatar()
        observeFacebookAvatar()
        observeSoundcheckStates()
        observeCameraFrames()
        observeTargetPlatform()
    }

    /**
     * Launched in viewModelScope; when already logged in it refreshes Twitch stream data once,
     * then suspends in observeCyneRelState for as long as the job lives. The returned Job lets the
     * caller cancel that collection. Failures of the use case are only logged.
     */
    fun initCyneRelObserver(): Job =
        viewModelScope.launch {
            if (cyneRelManager.isLoggedIn()) {
                updateTwitchStreamDataUseCase(Unit).onFailure { Logger.exception(it) }
            }
            observeCyneRelState()
        }

    /**
     * Enters the Soundcheck state without recording; recording starts on the next onResumeStream.
     */
    fun onSoundcheckSelected() {
        postStreamState(LiveStreamState.Soundcheck)
    }

    /**
     * Only acts while the noise-reduction prompt is shown, confirming it and starting the stream;
     * in every other state it does nothing.
     */
    fun onStreamButtonClick() {
        if (streamState.value is LiveStreamState.NoiseReductionPrompt) {
            startStream()
            isOperationInProgress = true
        }
    }

    fun onResumeStream() {
        // The guard groups as (not prompt and not starting) or no operation in progress, so while
        // an operation is in progress a press in the NoiseReductionPrompt or SoundcheckStarting
        // state is ignored. Starting and Stopping match no branch below and do nothing.
        if (streamState.value !is LiveStreamState.NoiseReductionPrompt && streamState.value !is LiveStreamState.SoundcheckStarting || !isOperationInProgress) {
            when (streamState.value) {
                is LiveStreamState.Idle -> {
                    // Connectivity is checked before the target, so without a connection the error
                    // shows even when no platform is chosen.
                    if (!internetConnectionChecker.isConnected) {
                        navigator.showError(ConnectionErrorType)
                        return
                    }
                    // No target opens the options; with a target, enabled noise reduction first
                    // shows the prompt and the stream only starts from onStreamButtonClick,
                    // otherwise it starts at once.
                    if (liveStreamingTargetManager.getState() is TargetState.None) {
                        navigator.showStreamOptions()
                    } else if (noiseReductionEnabled) {
                        showNoiseReductionPrompt()
                    } else {
                        startStream()
                    }
                }
                is LiveStreamState.Soundcheck -> {
                    // A soundcheck already running ignores the press so a second startSoundcheck
                    // is not subscribed.
                    if (isOperationInProgress)
                        return
                    startSoundcheckRecording()
                }
                is LiveStreamState.SoundcheckRecording, LiveStreamState.SoundcheckStarting -> {
                    stopSoundcheck()
                }
                is LiveStreamState.NoiseReductionPrompt -> {
                    // Pressing while the prompt is shown dismisses it back to idle without
                    // streaming.
                    postIdleState()
                }
                is LiveStreamState.Streaming -> {
                    stopStream()
                }
            }
        }
    }

    /**
     * The URL is always cached, but the LiveData is only rebuilt when Facebook is the current
     * platform; for another platform the cached value is used later when Facebook is selected.
     */
    private fun onFacebookAvatarUrl(url: String) {
        facebookAvatarUrl = url
        val targetState = platformStateLiveData.value
        if (targetState is PlatformState.Facebook) {
            platformStateLiveData.value = PlatformState.Facebook(url)
        }
    }

    /**
     * Same pattern as the Facebook handler: cache always, republish only when YouTube is the
     * current platform.
     */
    private fun onYouTubeAvatarUrl(youTubeAvatarUrl: String) {
        this.youTubeAvatarUrl = youTubeAvatarUrl
        val streamTargetState = platformStateLiveData.value
        if (streamTargetState is PlatformState.YouTube) {
            platformStateLiveData.value = PlatformState.YouTube(youTubeAvatarUrl)
        }
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread.
     */
    private fun postStreamState(liveStreamState: LiveStreamState) {
        streamStateLiveData.value = liveStreamState
    }

    fun onSettingsClick() {
        navigator.showStreamOptions()
    }

    /**
     * Opens the same stream options screen as onSettingsClick.
     */
    fun onChangePlatformClick() {
        navigator.showStreamOptions()
    }

    fun bindCameraPreview(lifecycleOwner: LifecycleOwner, cameraPreview: CameraPreviewView) {
        // Falls back to DEFAULT_CAMERA_TYPE when the LiveData holds no value.
        val cameraType = cameraTypeLiveData.value ?: DEFAULT_CAMERA_TYPE
        val cameraConfig = CameraConfig(
            cameraPreview,
            cameraType,
            true
        )

        val preview = CameraPreview(cameraConfig)
        // Adding the observer makes the lifecycle deliver ON_CREATE to setupObservingCameraErrors,
        // immediately if the owner is already created, and later ON_DESTROY to
        // stopObservingLifecycle.
        registerLifecycleObserver(lifecycleOwner)
        liveStreamingController.bind(preview, lifecycleOwner)
    }

    private fun registerLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(this)
        this.lifecycle = lifecycle
    }

    private fun observeTargetPlatform() {
        // distinctUntilChanged drops repeats of the same target, so only real changes rebuild the
        // platform state and reset the stream state.
        liveStreamingTargetManager.targetPlatform()
            .distinctUntilChanged()
            .observeOn(appRxSchedulers.main()).subscribe(
                { targetPlatform ->
                    when (targetPlatform) {
                        is TargetState.Twitch -> {
                            platformStateLiveData.value = PlatformState.Twitch(twitchAvatarUrl)
                        }
                        is TargetState.Other -> platformStateLiveData.value = PlatformState.Other
                        is TargetState.YouTube -> platformStateLiveData.value =
                            PlatformState.YouTube(
                                youTubeAvatarUrl
                            )
                        is TargetState.Facebook -> platformStateLiveData.value =
                            PlatformState.Facebook(
                                facebookAvatarUrl
                            )
                        TargetState.None -> platformStateLiveData.value = PlatformState.None
                    }.exhaustive
                    // Reposts idle after each change so the idle button style follows the new
                    // target; this replaces whatever stream state was showing.
                    postIdleState()
                },
                { onTargetPlatformError(it) }
            ).run { disposables.add(this) }
    }

    private fun observeNoiseReduction() {
        // Reading happens on the io scheduler and the result is applied on main; the flag is read
        // only in onResumeStream's Idle branch.
        repository.observeNoiseReduction()
            .subscribeOn(appRxSchedulers.io())
            .observeOn(appRxSchedulers.main())
            .subscribe(
                { enabled -> onNoiseReductionChanged(enabled) },
                { onNoiseReductionError(it) })
            .run { disposables.add(this) }
    }

    private fun onNoiseReductionError(exception: Throwable) {
        Logger.debug("Error when fetching noise reduction from shared preferences: $exception")
    }

    private fun onNoiseReductionChanged(enabled: Boolean) {
        noiseReductionEnabled = enabled
    }

    private fun onCameraFrame(cameraFrame: CameraFrame) {
        // Start frames begin the timer and Facebook counters, bitrate frames feed the low-bitrate
        // warning, and Stop or Error frames end the stream through onStreamFinished.
        when (cameraFrame) {
            CameraFrame.Start -> {
                // Each timer tick posts a fresh Streaming state carrying the formatted elapsed
                // time and whether the target is Facebook, so the state is replaced once per
                // emission of observeElapsedSeconds.
                startStreamTimer {
                    postStreamState(
                        LiveStreamState.Streaming(LiveStreamState.Timer.Running(it), isFacebookTarget())
                    )
                }
                startFacebookCounters()
            }
            is CameraFrame.Bitrate -> {
                // Only changes post an event: going from 2000000 to 1200000 posts true, a second
                // 1200000 posts nothing, and then 1800000 posts false.
                if (bitrate != cameraFrame.value.bitrate) {
                    bitrate = cameraFrame.value.bitrate
                    // Warns when the stream bitrate falls below 1.5 Mbit/s
                    lowBitrateLiveData.postValue(Event(cameraFrame.value.bitrate < 1500000))
                }
            }
            CameraFrame.Stop -> onStreamFinished()
            is CameraFrame.Error -> {
                // The error is reported before onStreamFinished resets the state to idle.
                handleStreamError(cameraFrame.value)
                onStreamFinished()
            }
        }
    }

    private fun onSoundcheckState(state: SoundcheckState) {
        // Each soundcheck phase maps to a stream state; Finished and Error both stop the timer and
        // clear isOperationInProgress, but Finished shows the result and returns to idle while
        // Error returns to the Soundcheck state so the user can retry.
        when (state) {
            is SoundcheckState.Preparing -> postStreamState(LiveStreamState.SoundcheckStarting)
            is SoundcheckState.Recording -> {
                startStreamTimer {
                    postStreamState(LiveStreamState.SoundcheckRecording(LiveStreamState.Timer.Running(it)))
                }
            }
            is SoundcheckState.Finished -> {
                navigator.showSoundcheckResult()
                stopTimer()
                isOperationInProgress = false
                postIdleState()
            }
            is SoundcheckState.Error -> {
                stopTimer()
                Logger.exception(state.error)
                postStreamState(LiveStreamState.Soundcheck)
                isOperationInProgress = false
            }
        }
    }

    private fun startStreamTimer(onTimerTick: (String) -> Unit) {
        // Elapsed seconds are formatted before the switch to main, so onTimerTick receives display
        // text. The subscription is also added to disposables so onStop clears it.
        val timerSubscription = repository.observeElapsedSeconds()
            .map { formatElapsedSeconds(it) }
            .observeOn(appRxSchedulers.main())
            .subscribe({ onTimerTick(it) }, { onTimerError(it) })
        disposables.add(timerSubscription)
        timerDisposable = timerSubscription
    }

    private fun formatElapsedSeconds(elapsedSeconds: Long): String {
        return TimeFormatter.format(elapsedSeconds)
    }

    private fun onTimerError(exception: Throwable) {
        Logger.error(exception, "Error updating livestream timer")
    }

    /**
     * Counter polling and the timer are stopped before idle is posted, so no late tick re-posts a
     * Streaming state over idle; Facebook live is then ended whenever a Facebook login exists,
     * whatever the target was.
     */
    private fun onStreamFinished() {
        facebookCountersDisposables.clear()
        isOperationInProgress = false
        stopTimer()
        postIdleState()
        if (facebookLiveStreamRepository.isLoggedIn()) {
            stopFacebookLive()
        }
    }

    private fun startStream() {
        // A null config only comes from TargetState.None, in which case idle is reposted and
        // nothing starts.
        val config = createStreamConfig()

        if (config == null) {
            postIdleState()
        } else {
            // Starting is posted before the controller call; the success callback is empty because
            // the Streaming state comes later from CameraFrame.Start in onCameraFrame.
            postStreamState(LiveStreamState.Starting)
            liveStreamingController.start(config)
                .subscribeOn(appRxSchedulers.io())
                .observeOn(appRxSchedulers.main())
                .subscribe(
                    { },
                    { handleStartError(it) }
                )
                .run { disposables.add(this) }
        }
    }

    private fun observeCameraFrames() {
        // Frames are delivered on main, where onCameraFrame can set LiveData directly; errors of
        // the frame stream itself are only logged.
        liveStreamingController.cameraFrames()
            .observeOn(appRxSchedulers.main())
            .subscribe(
                { onCameraFrame(it) },
                { Logger.exception(it) })
            .run { disposables.add(this) }
    }

    private fun observeSoundcheckStates() {
        // distinctUntilChanged keeps an equal repeated state from, for example, starting a second
        // timer on a repeated Recording.
        liveStreamingController.soundcheckStates()
            .distinctUntilChanged()
            .observeOn(appRxSchedulers.main())
            .subscribe(
                { onSoundcheckState(it) },
                { Logger.exception(it) })
            .run { disposables.add(this) }
    }

    private fun onCameraErrorsError(exception: Throwable) {
        Logger.debug("Error while observing camera errors: $exception")
    }

    private fun stopTimer() {
        // The safe call skips a null disposable, so calling this with no running timer does
        // nothing.
        timerDisposable?.dispose()
        timerDisposable = null
    }

    // Consecutive camera errors of the same type are reported only once
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun setupObservingCameraErrors() {
        // Created on each ON_CREATE of the bound lifecycle; errors are observed on main and handed
        // to onCameraError.
        cameraErrorsDisposable = cameraErrors.errors()
            .observeOn(appRxSchedulers.main())
            .distinctUntilChanged { previous, current ->
                isSameCameraType(previous, current)
            }
            .subscribe({ onCameraError(it) },
                { onCameraErrorsError(it) })
    }

    /**
     * Compares runtime classes only: the sequence Fatal, Fatal, Unavailable, Fatal delivers the
     * first Fatal, Unavailable and the last Fatal.
     */
    private fun isSameCameraType(previous: CameraError, current: CameraError) =
        previous.javaClass == current.javaClass

    private fun onCameraError(cameraError: CameraError) {
        // All three kinds are logged and their cause recorded; only Unavailable also shows the
        // camera-unavailable dialog.
        when (cameraError) {
            is CameraError.Fatal -> {
                Logger.debug("Camera error. Fatal error: ${cameraError.message}")
                CrashReporter.record(cameraError.cause)
            }
            is CameraError.Unavailable -> {
                Logger.debug("Camera error. Camera unavailable: ${cameraError.message}")
                navigator.showCameraUnavailable(AppDialog.CAMERA_UNAVAILABLE)
                CrashReporter.record(cameraError.cause)
            }
            is CameraError.MissingPermission -> {
                Logger.debug("Camera error. Missing camera permission: ${cameraError.message}")
                CrashReporter.record(cameraError.cause)
            }
        }
    }

    /**
     * The subscription applies no observeOn, so this runs on the thread the audio events are
     * emitted on. Losing audio while streaming leaves the screen through onStop and shows an
     * unknown error; in any other state it is only reported with the current state.
     */
    private fun onAudioSourceLost(repositoryEvents: AudioEvent) {
        if (streamState.value is LiveStreamState.Streaming) {
            Logger.debug("Audio source lost during live streaming")
            onStop()
            navigator.showError(UnknownErrorType)
        } else {
            Logger.notify("Audio source lost during state ${streamState.value.toString()}")
        }
    }

    private fun onCaptureErrorsError(exception: Throwable) {
        Logger.debug("Error while observing capture errors")
    }

    private fun onTargetPlatformError(e: Throwable?) {
        Logger.debug("Error while observing live streaming target platform: $e")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun stopObservingLifecycle() {
        // lifecycle is null until bindCameraPreview runs, in which case only the camera error
        // subscription is disposed.
        lifecycle?.removeObserver(this)
        cameraErrorsDisposable?.dispose()
    }

    private fun isFacebookTarget(): Boolean =
        liveStreamingTargetManager.getState() == TargetState.Facebook

    private fun createStreamConfig(): StreamConfig? {
        // Builds the config matching the current target from the stored title, description and
        // privacy; Twitch takes only a title and Other its name and URL.
        val targetState = liveStreamingTargetManager.getState()
        return when (targetState) {
            TargetState.Facebook -> {
                StreamConfig.Facebook(
                    facebookDao.title(),
                    facebookDao.description(),
                    facebookDao.privacy()
                )
            }
            TargetState.YouTube -> {
                StreamConfig.YouTube(
                    youTubeDao.title(),
                    youTubeDao.description(),
                    youTubeDao.privacy()
                )
            }
            TargetState.Twitch -> {
                StreamConfig.Twitch(twitchDto.title())
            }
            is TargetState.Other -> {
                StreamConfig.Other(
                    targetState.name,
                    targetState.url
                )
            }
            TargetState.None -> null
        }.exhaustive
    }

    private fun postIdleState() {
        // Facebook, YouTube and Other targets get the PLATFORM button style; Twitch and no target
        // get DEFAULT.
        when (liveStreamingTargetManager.getState()) {
            TargetState.Facebook, TargetState.YouTube, is TargetState.Other ->
                postStreamState(LiveStreamState.Idle(IdleButtonStyle.PLATFORM))
            TargetState.Twitch, TargetState.None ->
                postStreamState(LiveStreamState.Idle(IdleButtonStyle.DEFAULT))
        }.exhaustive
    }

    private fun observeClippingState() {
        // Clipping changes are wrapped in Event and set on main, so each change is delivered as a
        // one-shot value.
        disposables.add(
            repository.clippingState()
                .observeOn(appRxSchedulers.main())
                .subscribe(
                    { onClippingStateChanged(it) },
                    { onClippingStateError(it) })
        )
    }

    private fun onClippingStateChanged(clipping: Boolean) {
        clippingStateLiveData.value = Event(clipping)
    }

    private fun onClippingStateError(throwable: Throwable) {
        Logger.debug("Error while observing clipping state: $throwable")
    }

    /**
     * Used for errors during a running stream; the target's class simple name goes into the log
     * message, so a Twitch target logs "on Twitch".
     */
    private fun handleStreamError(throwable: Throwable) {
        CrashReporter.record(throwable)
        Logger.error(
            throwable,
            "Error occurred during livestreaming on ${liveStreamingTargetManager.getState()::class.simpleName}"
        )
        navigator.showError(mapConnectionError(throwable))
    }

    /**
     * Unlike handleStreamError, this resets isOperationInProgress and reposts idle itself before
     * showing the mapped error.
     */
    private fun handleStartError(throwable: Throwable) {
        CrashReporter.record(throwable)
        Logger.error(
            throwable,
            "Error occurred starting ${liveStreamingTargetManager.getState()::class.simpleName} stream"
        )
        isOperationInProgress = false
        postIdleState()
        navigator.showError(mapStreamingError(throwable))
    }

    private fun mapStreamingError(throwable: Throwable): ErrorType {
        // The first matching type wins; anything that is not one of the listed YouTube exceptions
        // becomes UnknownErrorType.
        return when (throwable) {
            is LivestreamingNotEnabledException -> LivestreamingNotEnabledErrorType
            is ExceededQuotaException -> ExceededQuotaErrorType
            is GenericYoutubeException -> GenericYoutubeErrorType(throwable.youtubeMessage)
            else -> UnknownErrorType
        }
    }

    private fun mapConnectionError(exception: Throwable): ErrorType {
        // A lost connection takes precedence: even a StreamException.Connection maps to
        // ConnectionErrorType while offline, and only when online does it become
        // StreamConnectionErrorType.
        return if (!internetConnectionChecker.isConnected) {
            ConnectionErrorType
        } else if (exception is StreamException.Connection) {
            StreamConnectionErrorType
        } else {
            UnknownErrorType
        }
    }

    // Re-requests the statistics 30 seconds after each result
    private fun createFacebookStatisticsFlow(): Flowable<Statistics> {
        // distinctUntilChanged drops a poll result equal to the previous one, so the DAO write and
        // LiveData update happen only on change; doOnNext stores likes and comments before map
        // turns the counts into display strings.
        return facebookLiveStreamRepository.statistics()
            .repeatWhen { it.delay(30, TimeUnit.SECONDS, appRxSchedulers.io()) }
            .distinctUntilChanged()
            .doOnNext { updateFacebookStatistics(it) }
            .map { mapFacebookStatistics(it) }
    }

    /**
     * Runs in doOnNext upstream of observeOn(main) in startFacebookCounters, so the DAO is written
     * before the hop to the main scheduler.
     */
    private fun updateFacebookStatistics(statistics: FacebookStatistics) {
        facebookDao.apply {
            updateLikes(statistics.likes)
            updateComments(statistics.comments)
        }
    }

    /**
     * Counts become strings for display, so 12 viewers, 3 likes and 0 comments give "12", "3" and
     * "0".
     */
    private fun mapFacebookStatistics(totalStatistics: FacebookStatistics) =
        Statistics(
            totalStatistics.viewers.toString(),
            totalStatistics.likes.toString(),
            totalStatistics.comments.toString()
        )

    private fun clearTarget() {
        // Called on back from idle and in onCleared, so the target returns to none when the screen
        // is left.
        liveStreamingTargetManager.setState(TargetState.None)
    }

    private fun startSoundcheckRecording() {
        // No scheduler is applied here and a start failure is only logged; the flag is set after
        // subscribing and cleared later by a Finished or Error soundcheck state.
        liveStreamingController.startSoundcheck()
            .subscribe(
                { },
                { onSoundcheckError(it) }
            )
            .run { disposables.add(this) }

        isOperationInProgress = true
    }

    private fun showNoiseReductionPrompt() {
        postStreamState(LiveStreamState.NoiseReductionPrompt)
    }

    private fun stopStream() {
        // The timer is stopped first so a tick cannot replace Stopping with a Streaming state; a
        // later CameraFrame.Stop returns the screen to idle through onStreamFinished.
        stopTimer()
        postStreamState(LiveStreamState.Stopping)
        liveStreamingController.stop()
    }

    private fun stopSoundcheck() {
        // No state is posted here; the screen changes only when onSoundcheckState receives
        // Finished or Error.
        liveStreamingController.stopSoundcheck()
    }

    private fun startFacebookCounters() {
        // Without a Facebook login no polling starts and the statistics keep their last value;
        // otherwise the LiveData and DAO counters are reset first, so numbers from a previous
        // stream are not shown.
        if (facebookLiveStreamRepository.isLoggedIn()) {
            statisticsLiveData.value = Statistics.empty
            facebookDao.clear()
            createFacebookStatisticsFlow()
                .subscribeOn(appRxSchedulers.io())
                .observeOn(appRxSchedulers.main())
                .subscribe(
                    { statisticsLiveData.value = it },
                    { onCountersError(it) }
                )
                .run { facebookCountersDisposables.add(this) }
        }
    }

    private fun onSoundcheckError(throwable: Throwable) {
        Logger.debug("Start soundcheck recording failed $throwable")
    }

    private fun onCountersError(error: Throwable) {
        Logger.error(error, "Handle Live Stream counters error.")
    }

    fun onAudioReady(ready: Boolean) {
        // Only a not-ready signal changes anything, moving the screen into the Soundcheck state;
        // true leaves the current state.
        if (!ready) {
            postStreamState(LiveStreamState.Soundcheck)
        }
    }

    fun onBackPressed() {
        // Back from idle clears the target and leaves the screen; soundcheck and prompt states
        // fall back to idle or stop the soundcheck, while Starting, Streaming and Stopping match
        // no branch, so back does nothing there.
        when (streamState.value) {
            is LiveStreamState.Idle -> {
                clearTarget()
                onStop()
            }
            is LiveStreamState.Soundcheck -> postIdleState()
            is LiveStreamState.SoundcheckRecording, LiveStreamState.SoundcheckStarting -> stopSoundcheck()
            is LiveStreamState.NoiseReductionPrompt -> postIdleState()
        }
    }

    fun onStop() {
        // Clearing disposables also ends every subscription made in init, and none is recreated,
        // so the ViewModel stops reacting to frames and avatars after this; stopObservingLifecycle
        // is called directly to detach from the lifecycle and dispose the camera error stream.
        navigator.navigateBack()
        disposables.clear()
        stopObservingLifecycle()
    }

    fun switchCamera() {
        // Toggles between FRONT and REAR; an empty value would also become FRONT.
        liveStreamingController.switchCamera()
        cameraTypeLiveData.value =
            if (cameraTypeLiveData.value == CameraType.FRONT) CameraType.REAR else CameraType.FRONT
    }

    fun getCameraTypeLiveData(): LiveData<CameraType> {
        return cameraTypeLiveData
    }

    fun onMicrophoneToggle() {
        // Passes true only when a state exists and reports itself active.
        navigator.setMicrophone(streamStateLiveData.value?.isActive() == true)
    }

    override fun onCleared() {
        // Resets the target before the base class clears its resources.
        clearTarget()
        super.onCleared()
    }

    private suspend fun observeCyneRelState() {
        // Only true login states pass the filter, so each login triggers a Twitch data refresh;
        // collect suspends until initCyneRelObserver's job or the scope is cancelled.
        cyneRelManager.loginStates()
            .filter { it }
            .collect {
                updateTwitchStreamDataUseCase(Unit).onFailure { Logger.exception(it) }
            }
    }

    private fun observeAudioSourceLost() {
        // Only AudioSourceLostEvent items reach onAudioSourceLost; other audio events are dropped.
        repository.observeAudioEvents()
            .filter { it is AudioSourceLostEvent }
            .subscribe(
                {
                    onAudioSourceLost(it)
                },
                { onCaptureErrorsError(it) })
            .run { disposables.add(this) }
    }

    private fun observeTwitchAvatar() {
        repository.observeTwitchAvatar().observeOn(appRxSchedulers.main())
            .subscribe(
                { onTwitchAvatarUrl(it) },
                { onTwitchAvatarError(it) })
            .run { disposables.add(this) }
    }

    private fun onTwitchAvatarError(exception: Throwable) {
        Logger.debug("Error while observing Twitch avatar url in livestreaming $exception")
    }

    /**
     * Caches the URL and rebuilds the Twitch platform state only when Twitch is the current
     * platform.
     */
    private fun onTwitchAvatarUrl(url: String) {
        twitchAvatarUrl = url
        val platformState = platformStateLiveData.value
        if (platformState is PlatformState.Twitch) {
            platformStateLiveData.value = PlatformState.Twitch(url)
        }
    }

    private fun observeFacebookAvatar() {
        repository.observeFacebookAvatar().observeOn(appRxSchedulers.main())
            .subscribe(
                { onFacebookAvatarUrl(it) },
                { onFacebookAvatarError(it) }
            )
            .run { disposables.add(this) }
    }

    private fun onFacebookAvatarError(exception: Throwable) {
        Logger.debug(
            "Error while observing Facebook avatar url in livestreaming $exception"
        )
    }

    private fun observeYouTubeAvatar() {
        repository.observeYouTubeAvatar().observeOn(appRxSchedulers.main())
            .subscribe(
                { onYouTubeAvatarUrl(it) },
                { onYouTubeAvatarError(it) }
            )
            .run { disposables.add(this) }
    }

    private fun onYouTubeAvatarError(exception: Throwable) {
        Logger.debug(
            "Error while observing YouTube avatar url in livestreaming $exception"
        )
    }

    private fun onFacebookFinishSuccess() {
        Logger.info("Facebook live stream finish success.")
    }

    private fun onFacebookFinishError(e: Throwable) {
        Logger.error(e, "Facebook live stream finish error.")
    }

    private fun stopFacebookLive() {
        // Runs on io with results back on main; both outcomes are only logged, and the
        // subscription is added to disposables.
        facebookLiveStreamRepository.stop()
            .subscribeOn(appRxSchedulers.io())
            .observeOn(appRxSchedulers.main())
            .subscribe(
                { onFacebookFinishSuccess() },
                { onFacebookFinishError(it) }
            )
            .run { disposables.add(this) }
    }

    fun getLowBitrateState(): LiveData<Event<Boolean>> {
        return lowBitrateLiveData
    }

    companion object {

        /**
         * Used for the initial camera type and as the fallback when binding the preview.
         */
        private val DEFAULT_CAMERA_TYPE = CameraType.FRONT
    }

    fun getPlatformState(): LiveData<PlatformState> = platformStateLiveData

    fun getStatisticsState(): LiveData<Statistics> = statisticsLiveData

    fun getClippingState(): LiveData<Event<Boolean>> = clippingStateLiveData

    fun onStreamTargetSelected() {
        // Opens the setup screen for the current target; Other passes STREAM_OPTIONS as the
        // navigation source and no target does nothing.
        when (liveStreamingTargetManager.getState()) {
            TargetState.Facebook -> {
                navigator.openFacebook()
            }
            TargetState.YouTube -> {
                navigator.openYouTube()
            }
            TargetState.Twitch -> {
                navigator.openTwitch()
            }
            is TargetState.Other -> {
                navigator.openOther(NavigationSource.STREAM_OPTIONS)
            }
            TargetState.None -> Unit
        }
    }
}
