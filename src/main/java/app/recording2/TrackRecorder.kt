/*
 * Runs one track's recording from request to saved track and publishes its progress as
 * RecordingState values. startRecording inserts the track row, starts the foreground
 * RaldeZoService and follows this trackId's RecordingEvent stream until the first stop event,
 * which carries the recorded media pair. On a start event it stores file names and used devices,
 * then either runs the background-noise countdown before taking a picture or takes the picture at
 * once. After the stop it checks the duration, writes metadata, marks files saved, waits for the
 * final record result, saves size and tweaks, and logs analytics. Any error after track creation
 * deletes the track's files and row and ends in Failed, while cancel tears the session down from
 * outside.
 */
package app.recording2

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsUserProperty
import app.audio.model.RecordingEnvironment
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.audio2.fileExtension
import app.camera.core.CameraInfo
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import app.track.dao.TrackStats
import noise.NoiseScheduler
import app.recording.RecordedMediaPair
import recording.result.RecordResult
import app.recording5.BackgroundNoiseCounterAction
import app.recording5.RecordingState
import app.recording5.TrackType
import app.rx.AppRxSchedulers
import app.session.CurrentSessionManager
import app.state.RecordingError
import app.storage3.TrackStorage
import app.system.AppInfoProvider
import app.time.microsToSeconds
import app.track.thumbnail.TrackMetadata
import app.track.thumbnail.TrackMetadataProvider
import app.raldezo.RecordingEvent
import app.raldezo.TrackStateStore
import app.tracks.resources.TrackResourcesApi
import app.mapping.toCysaFen
import app.ui2.mergeDeferredCall
import app.util.AudioFocusManager
import app.util.CameraInfoSource
import app.util.MicrophoneData
import app.util.MicrophoneMonitor
import app.util.Result
import app.util.fold
import com.zalsalin.sessions.artemis.raldezo.RaldeZoService
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber

/**
 * Serves a single trackId; startRecording is accepted again only from Idle or Done, so one
 * instance can record the same id more than once.
 */
internal class TrackRecorder(
    private val trackId: String,
    private val trackType: TrackType,
    private val noiseReductionAvailable: Boolean,
    private val isLossless: Boolean,
    private val tracksDao: AbstractTrackDao,
    private val configDao: ConfigPrefs,
    private val userPropertiesDao: TrackStats,
    private val backgroundNoiseCounter: NoiseScheduler,
    private val trackResourcesManager: TrackResourcesApi,
    private val metadataCreator: TrackMetadataProvider,
    private val filesManager: TrackStorage,
    private val appRxSchedulers: AppRxSchedulers,
    private val currentSessionManager: CurrentSessionManager,
    private val raldeZoListenerFactory: TrackStateStore,
    private val analyticsManager: AnalyticsTracker,
    private val context: Context,
    private val audioFocusHelper: AudioFocusManager,
    private val microphoneDetector: MicrophoneMonitor,
    private val cameraSessionParameters: CameraInfo,
    private val appInfoProvider: AppInfoProvider,
    private val hardwareInfoManager: CameraInfoSource
) : CaptureSessionController {

    /**
     * Subscription of the current startRecording chain, kept so a restart or removeTrack can
     * dispose it; doFinally clears it when the chain ends.
     */
    private var recordingDisposable: Disposable? = null
    /**
     * Bitmap from takePictureAction, read later by createTrackMetadata as the thumbnail source;
     * stays null when no action is given.
     */
    private var picture: Bitmap? = null
    /**
     * Countdown subscription, kept apart from the composite so notifyError can cancel a countdown
     * still running when the recording fails.
     */
    private var pictureDisposable: Disposable? = null
    /**
     * True only while the most recent RecordingEvent was RecordingStarted; stop() acts only when
     * this is set.
     */
    private var recording: Boolean = false
    /**
     * Set when a start is accepted and read both for the track's date and for the elapsed-time log
     * after the stop.
     */
    private var recordingStartTime: LocalDateTime? = null
    /**
     * One-shot observer registered after the files are saved; it removes itself on its first
     * value, and removeTrack removes it if it is still there.
     */
    private var microphoneObserver: Observer<MicrophoneData>? = null
    /**
     * Holds the recording subscription; once removeTrack disposes it, anything added later is
     * disposed immediately by the composite.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replays the latest state to every subscriber of getState; the Idle default keeps the value
     * non-null from construction on.
     */
    private val stateSubject: BehaviorRelay<RecordingState> = BehaviorRelay.createDefault<RecordingState>(RecordingState.Idle)

    // Any loss of audio focus stops the recording
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ||
            focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
            focusChange == AudioManager.AUDIOFOCUS_LOSS
        )
            // Because stop() checks the recording flag, a focus loss before RecordingStarted or
            // after a stop is only logged.
            stop()
    }

    /**
     * Publishes Failed before disposing, because disposing the recording chain skips its own error
     * handler; the track is then deleted here instead of by rollbackTrack.
     */
    private fun removeTrack() {
        notifyError(Error())
        recordingDisposable?.dispose()
        disposables.clear()
        // Removing the observer keeps a stopped-recording event from being logged for a track that
        // is being deleted.
        microphoneObserver?.let {
            microphoneDetector.getDevice().removeObserver(it)
        }
        // The deletion subscription is not tracked, and both outcomes dispose the composite for
        // good.
        deleteTrackCompletable().subscribe({
            Timber.d("Track removed successfully")
            disposables.dispose()
        }, { e ->
            Timber.e(e, "Error removing track")
            disposables.dispose()
        })
    }

    /**
     * A non-null error cancels the countdown, stops the service and publishes Failed, while null
     * publishes Done; both paths drop this trackId from the state store.
     */
    private fun notifyError(error: Throwable?) {
        if (error != null) {
            pictureDisposable?.dispose()
            context.stopService(RaldeZoService.createIntent(context))
            stateSubject.accept(RecordingState.Failed(error))
        } else {
            stateSubject.accept(RecordingState.Done)
        }
        raldeZoListenerFactory.remove(trackId)
    }

    /**
     * Forwards the action unchanged to backgroundNoiseCounter; the recorder keeps no state of its
     * own for it.
     */
    override fun dispatch(action: BackgroundNoiseCounterAction) {
        backgroundNoiseCounter.addAction(action)
    }

    /**
     * Saving counts as finished, so the recorder reports finished while file updates and
     * statistics are still being written.
     */
    override fun isFinished() =
        getCurrentState().run { this is RecordingState.Done || this is RecordingState.Failed || this is RecordingState.Saving }

    override fun isIdle(): Boolean = getCurrentState() is RecordingState.Idle

    override fun startRecording(takePictureAction: (() -> Bitmap)?): Single<String> {

        // Ready, CountDown, Recording, Saving and Failed are all rejected, and the current state
        // is overwritten with Failed(AlreadyStarted) even though the running recording continues.
        if (getCurrentState() != RecordingState.Idle && getCurrentState() != RecordingState.Done) {
            Timber.e("Can't start recording (it has been already started)")
            val e = RecordingError.AlreadyStarted
            stateSubject.accept(RecordingState.Failed(e))
            return Single.error(e)
        }
        // Drops a chain left over from a previous recording before a restart from Done.
        recordingDisposable?.dispose()

        // Focus is requested before any state change or track row, so a refusal leaves nothing to
        // delete.
        if (!audioFocusHelper.requestFocus(audioFocusListener)) {
            Timber.e("Can't start recording (audio focus not granted)")
            val e = RecordingError.AudioFocusNotGranted
            stateSubject.accept(RecordingState.Failed(e))
            return Single.error(e)
        }

        // Taken before createTrack subscribes, so the inserted Track gets this time as its date.
        recordingStartTime = LocalDateTime.now()
        Timber.d("Starting recording for $trackId")
        stateSubject.accept(RecordingState.Ready)

        // The event stream for this trackId is set up here, but andThen subscribes to it, and
        // thereby reaches the service start, only after trackCreation completes.
        val recorderStartListener = raldeZoListenerFactory.observe(trackId)

        // Errors from track creation leave through andThen directly and never reach the rollback
        // handler below, which sits on the stream passed to andThen; focus is released and Failed
        // is published here instead.
        val trackCreation = createTrack()
            .onErrorResumeNext { error ->
                audioFocusHelper.release()
                val creationError = RecordingError.TrackCreationFailed(error)
                stateSubject.accept(RecordingState.Failed(creationError))
                Completable.error(creationError)
            }

        // take(1) keeps only the first stop event, and if the event stream completes without one,
        // singleOrError fails; every error after creation goes to rollbackTrack, which deletes the
        // track and re-emits the original error, then releases focus and publishes Failed.
        return trackCreation.andThen(
            recorderStartListener
                .mergeDeferredCall {
                    ContextCompat.startForegroundService(
                        context,
                        RaldeZoService.createStartIntent(context, trackId, noiseReductionAvailable, isLossless, trackType)
                    )
                }
                .flatMap { event -> handleRecordingEvent(event, takePictureAction).map { event } }
                .filter { it.isRecordingStopped() }
                .map { it.getMediaPair() }
                .take(1L)
                .flatMapSingle { mediaPair ->
                    recordingStartTime?.let { startTime ->
                        val elapsedMillis = Duration.between(startTime, LocalDateTime.now()).toMillis()
                        val toSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis)
                        Timber.d("Recording stopped after: $toSeconds seconds.")
                    }
                    // Called before the state check, so it has run even when the check fails and
                    // rollbackTrack then calls onTrackRemoved.
                    onTrackRecorded(configDao, trackType)
                    // A stop that arrives while the state is still Ready or CountDown, for example
                    // during the noise countdown, fails with NotRecording and rolls the track
                    // back.
                    if (stateSubject.value !is RecordingState.Recording) {
                        throw Exceptions.propagate(RecordingError.NotRecording)
                    }
                    // Order matters: the duration check and noise write, then metadata, then
                    // Saving, then marking files saved, and only then waiting for the final record
                    // result.
                    updateTrackAfterRecording(mediaPair)
                        .andThen(createTrackMetadata(trackId))
                        .doOnComplete { stateSubject.accept(RecordingState.Saving) }
                        .andThen(trackResourcesManager.markTrackFilesSaved(trackId))
                        .toSingleDefault(Unit)
                        .flatMap {
                            // The trackId taken from the observed result, not the field, is what
                            // startRecording finally emits; microphone monitoring is registered
                            // only after the files are updated.
                            trackResourcesManager.observeTrackFiles(trackId)
                                .flatMap { (resultTrackId, recordRequest) ->
                                    updateTrackFiles(resultTrackId, recordRequest)
                                        .andThen(observeMicrophoneStop())
                                        .toSingleDefault(resultTrackId to recordRequest)
                                }
                                .map { (resultTrackId, _) -> resultTrackId }
                        }
                }
                .singleOrError()
                .doOnSuccess { notifyError(null) }
                .onErrorResumeNext { error -> rollbackTrack(error).doOnError { audioFocusHelper.release(); notifyError(error) } }
                .doOnSubscribe { disposable ->
                    recordingDisposable = disposable
                    // Stored in both places so a restart can dispose it through the field and
                    // removeTrack through the composite.
                    disposables.add(disposable)
                }
                .doFinally { recordingDisposable = null }
        )
    }

    /**
     * Each event yields one Unit after the start analytics, which the caller maps back to the
     * event; logRecordingStarted gets countdownFinished false, so it logs here only without noise
     * reduction.
     */
    private fun handleRecordingEvent(event: RecordingEvent, takePictureAction: (() -> Bitmap)?): Observable<Unit> {
        recording = event is RecordingEvent.RecordingStarted
        return logRecordingStarted(recording, false)
            .andThen(
                Observable.fromCallable {
                    // With noise reduction the Recording state waits for the countdown and
                    // picture; without it the state changes at once and the picture is taken on
                    // the io scheduler.
                    if (event is RecordingEvent.RecordingStarted) {
                        if (noiseReductionAvailable) {
                            startPictureCapture(takePictureAction)
                        } else {
                            stateSubject.accept(RecordingState.Recording)
                            picture = takePictureAction?.invoke()
                        }
                        // File names and used devices are written on every start event, before the
                        // stop path reads them.
                        updateTrackPaths(event.recordedMediaPair)
                        updateUsedDevices()
                    }
                }.subscribeOn(appRxSchedulers.io).observeOn(appRxSchedulers.main)
            )
    }

    /**
     * Reads the track once and completes without emitting; a read error is only logged, so
     * starting never fails because of analytics.
     */
    private fun logRecordingStarted(recordingStarted: Boolean, countdownFinished: Boolean): Completable =
        tracksDao.observeTrackById(trackId)
            .toObservable()
            .take(1L)
            .subscribeOn(appRxSchedulers.io)
            .doOnNext { trackResult: Result<Track> ->
                if (recordingStarted) {
                    // Soundcheck type is checked before isVideo, so a soundcheck track logs the
                    // soundcheck event whatever its isVideo flag says.
                    trackResult.fold({ track ->
                        val event = when {
                            trackType == TrackType.LIVE_STREAM_SOUND_CHECK -> AnalyticsEvent2.STARTED_RECORDING_SOUNDCHECK
                            track.isVideo -> AnalyticsEvent2.STARTED_RECORDING_VIDEO_FILE
                            else -> AnalyticsEvent2.STARTED_RECORDING_AUDIO_FILE
                        }
                        // With noise reduction the event is logged once the countdown is over, otherwise right at the start
                        if (noiseReductionAvailable && countdownFinished || !noiseReductionAvailable && !countdownFinished) {
                            // Trace with noise reduction: handleRecordingEvent passes (true,
                            // false) and nothing is logged, then startPictureCapture passes (true,
                            // true) and the event is logged, so each path logs once.
                            analyticsManager.logEvent(event)
                        }
                    }, {
                        Timber.e("Error during log recording started event: $it")
                    })
                }
            }
            .flatMapCompletable { Completable.complete() }
            .observeOn(appRxSchedulers.main)

    private fun createTrack(): Completable {
        Timber.d("Creating track for trackId: $trackId")
        return Completable.fromAction {
            val name = when (trackType) {
                // Soundcheck tracks get a fixed name; all others are named from the last track
                // number.
                TrackType.LIVE_STREAM_SOUND_CHECK -> Track.soundcheckLabel()
                else -> Track.trackLabel(configDao.getLastTrackNumber())
            }
            // Environment and app version are read when the action runs, on the io scheduler.
            val trackInfo = buildTrackInfo()
            val sessionId = currentSessionManager.sessionId
            // Only VIDEO tracks get isVideo; soundcheck tracks instead get isSoundCheckVideo,
            // which later skips statistics.
            val isVideo = trackType == TrackType.VIDEO
            val isSoundCheckVideo = trackType == TrackType.LIVE_STREAM_SOUND_CHECK
            // Converted with the system default zone to an offset date; startRecording sets the
            // start time before this runs.
            val date = recordingStartTime?.atZone(ZoneId.systemDefault())?.toOffsetDateTime()
            val appVersion = appInfoProvider.appVersion()
            tracksDao.insertTrack(
                Track(
                    trackId = trackId,
                    creationSessionId = sessionId,
                    title = name,
                    date = date,
                    isVideo = isVideo,
                    isSoundCheckVideo = isSoundCheckVideo,
                    isLossless = isLossless,
                    artemisVersion = appVersion,
                    recordingEnvironment = trackInfo
                )
            )
        }.subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
    }

    private fun buildTrackInfo(): RecordingEnvironment {
        // Camera type and orientation are stored only for non-AUDIO tracks; audio-only tracks get
        // null.
        val camType = if (trackType != TrackType.AUDIO) hardwareInfoManager.lensState else null
        val camOrientation = if (trackType != TrackType.AUDIO) hardwareInfoManager.characteristics else null
        // Every other field is copied from a hardwareInfoManager property, read once when the
        // track is created.
        return RecordingEnvironment(
            deviceModel = hardwareInfoManager.model,
            freeRAM = hardwareInfoManager.hardwareLevel,
            totalRAM = hardwareInfoManager.focusMode,
            activeCPUCores = hardwareInfoManager.maxZoomLevel,
            totalCPUCores = hardwareInfoManager.sensorOrientation,
            gpuName = hardwareInfoManager.physicalId,
            batteryPercentage = hardwareInfoManager.isoRange,
            batteryState = hardwareInfoManager.aperture,
            isLowPowerModeActive = hardwareInfoManager.isFlashAvailable,
            thermalState = hardwareInfoManager.displayName,
            osName = hardwareInfoManager.shutterSpeed,
            osVersion = hardwareInfoManager.manufacturer,
            appVersion = hardwareInfoManager.exposureMode,
            buildNumber = hardwareInfoManager.streamConfig,
            availableInputTypes = hardwareInfoManager.capabilities,
            availableInputNames = hardwareInfoManager.outputSizes,
            usedInputType = hardwareInfoManager.timestampSource,
            usedInputName = hardwareInfoManager.vendorName,
            availableOutputTypes = hardwareInfoManager.resultKeys,
            availableOutputNames = hardwareInfoManager.requestKeys,
            usedOutputType = hardwareInfoManager.serialNumber,
            usedOutputName = hardwareInfoManager.lensFacing,
            camType = camType,
            camOrientation = camOrientation
        )
    }

    override fun stop() {
        // Audio focus is released here only while the recording flag is set; a failed recording also releases it.
        if (recording) {
            audioFocusHelper.release()
            // The recording chain is not disposed here and keeps waiting for the stop event from
            // the state store.
            context.stopService(RaldeZoService.createIntent(context))
            Timber.d("Stopping recording for $trackId")
            // Clearing the flag makes further calls, such as a focus loss after stopping, only
            // log.
            recording = false
        } else {
            Timber.e("Can't stop recording for $trackId. It hasn't been started yet")
        }
    }

    /**
     * Stops first, then removeTrack publishes Failed with a generic Error, disposes the chain and
     * deletes the track's files and row.
     */
    override fun cancel() {
        stop()
        removeTrack()
    }

    override fun getState(): Observable<RecordingState> = stateSubject

    /**
     * The non-null assertion holds because the relay starts with Idle and a BehaviorRelay rejects
     * null values.
     */
    fun getCurrentState(): RecordingState = stateSubject.value!!

    /**
     * Never succeeds: after deleting files and row and calling onTrackRemoved it emits the
     * original error; if a deletion throws, Single.create emits that exception instead, though the
     * caller still publishes the original.
     */
    private fun rollbackTrack(error: Throwable): Single<String> {
        Timber.d("Removing track: $trackId")
        return Single.create<String> { emitter ->
            filesManager.deleteTrackFiles(trackId)
            tracksDao.deleteTrack(trackId)
            onTrackRemoved(configDao, trackType)
            emitter.onError(error)
        }.subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
    }

    /**
     * Same deletion as rollbackTrack but without onTrackRemoved and without an error, used by
     * removeTrack.
     */
    private fun deleteTrackCompletable(): Completable =
        Completable.fromAction {
            filesManager.deleteTrackFiles(trackId)
            tracksDao.deleteTrack(trackId)
        }.subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)

    private fun updateTrackAfterRecording(
        mediaPair: RecordedMediaPair
    ): Completable {
        Timber.d("Updating track after recording for trackId: $trackId")
        return Completable.fromAction {
            val noiseDuration = mediaPair.audio?.noiseDurationUs ?: 0L
            // One second is 1,000,000 µs: a 999,999 µs take, or a pair with no audio counted as 0,
            // throws TooShort and is rolled back.
            if ((mediaPair.audio?.trackDuration ?: 0L) < TimeUnit.SECONDS.toMicros(1)) {
                throw RecordingError.TooShort
            }
            // A missing noise duration is stored as 0.
            tracksDao.setNoiseDuration(trackId, noiseDuration)
        }.subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
    }

    private fun updateTrackFiles(
        trackId: String,
        recordRequest: RecordResult?
    ): Completable {
        Timber.d("Updating track after files are available for trackId: $trackId")
        // Runs the whole update on the io scheduler, because updateTrackFromRequest blocks on the
        // database.
        return Completable.fromAction {
            updateTrackFromRequest(recordRequest, trackId)
        }.subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
    }

    private fun updateTrackFromRequest(recordRequest: RecordResult?, trackId: String): Unit? {
        // A null result skips all updates, yet the chain continues to microphone monitoring.
        if (recordRequest == null) return null
        // Blocks the io thread until the DAO emits, and a missing track ends the update silently.
        val track = tracksDao.observeTrackById(trackId).blockingFirst().getOrNull() ?: return Unit
        val duration = recordRequest.trackDuration
        // The final record result is checked again with the same one-second limit, so a too-short
        // result still rolls the track back after files were marked saved.
        if (duration < TimeUnit.SECONDS.toMicros(1))
            throw RecordingError.TooShort
        // Copies the bytes from the buffer's position to its limit, which moves the position to
        // the limit, so a second read of this buffer gets no bytes.
        val analysisData = recordRequest.analysisData?.let { buffer ->
            ByteArray(buffer.remaining()).also { byteArray ->
                buffer.get(byteArray)
            }
        }
        // The same converted tweak fills both the applied and the recommended tweak.
        val tweak = recordRequest.recommendedTweak?.toCysaFen()
        val tweaks = TrackTweaks(
            analysisData = analysisData,
            tweak = tweak,
            recommendedTweak = tweak
        )

        // The size is estimated from whichever of the three paths exist, null paths being left
        // out.
        tracksDao.saveTrack(
            track.copy(
                durationUs = duration,
                fileSizeInMb = filesManager.estimateSizeMb(
                    trackId,
                    *listOfNotNull(track.inputAudioPath, track.inputVideoPath, track.outputPath).toTypedArray()
                ),
                trackTweaks = tweaks
            )
        )

        // Soundcheck tracks are kept out of the per-user counts and mean durations.
        if (!track.isSoundCheckVideo) {
            updateTrackStatistics(track.isVideo, duration)
        }
        return Unit
    }

    /**
     * Example: 2 audio tracks totaling 10,000,000 µs plus a 5,000,000 µs take gives count 3, total
     * 15,000,000 and mean 5,000,000 µs; the integer division truncates before microsToSeconds.
     */
    private fun updateTrackStatistics(isVideo: Boolean, trackDurationUs: Long) {
        if (isVideo) {
            val number = userPropertiesDao.totalVideoTracksNumber + 1
            val duration = userPropertiesDao.videoTracksTotalDuration + trackDurationUs
            userPropertiesDao.totalVideoTracksNumber = number
            userPropertiesDao.videoTracksTotalDuration = duration
            val meanDuration = microsToSeconds(duration / number)
            analyticsManager.setUserProperty(number.toString(), AnalyticsUserProperty.QUANTITY_VIDEO)
            analyticsManager.setUserProperty(meanDuration.toString(), AnalyticsUserProperty.MEAN_VIDEO_DURATION)
        } else {
            val number = userPropertiesDao.totalAudioTracksNumber + 1
            val duration = userPropertiesDao.audioTracksTotalDuration + trackDurationUs
            userPropertiesDao.totalAudioTracksNumber = number
            userPropertiesDao.audioTracksTotalDuration = duration
            val meanDuration = microsToSeconds(duration / number)
            analyticsManager.setUserProperty(number.toString(), AnalyticsUserProperty.QUANTITY_AUDIO)
            analyticsManager.setUserProperty(meanDuration.toString(), AnalyticsUserProperty.MEAN_AUDIO_DURATION)
        }
    }

    private fun updateTrackPaths(
        mediaPair: RecordedMediaPair
    ) {
        // Only the last path segment is stored; logRecordingStopped resolves it back through
        // filesManager.getInputFile with the trackId.
        val audioPath = mediaPair.audio?.destination?.lastPathSegment
        val videoPath = mediaPair.video?.destination?.lastPathSegment

        audioPath?.let {
            Timber.d("Updating audio path for track $trackId with $it")
            tracksDao.setInputAudioPath(trackId, it)
        }

        videoPath?.let {
            Timber.d("Updating video path for track $trackId with $it")
            tracksDao.setInputVideoPath(trackId, it)
        }
    }

    /**
     * Completes right after registering, without waiting for microphone data; the stop analytics
     * are logged later, once the device data emits.
     */
    private fun observeMicrophoneStop(): Completable =
        tracksDao.observeTrackById(trackId)
            .toObservable()
            .take(1L)
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .doOnNext { trackResult: Result<Track> ->
                trackResult.fold({ track ->
                    microphoneObserver = object : Observer<MicrophoneData> {
                        // Runs once: it logs with the track snapshot read before, whose duration
                        // updateTrackFromRequest has already saved, then stops monitoring and
                        // unregisters itself.
                        override fun onChanged(microphoneData: MicrophoneData) {
                            logRecordingStopped(track, microphoneData)
                            microphoneDetector.stopMonitoring()
                            microphoneDetector.getDevice().removeObserver(this)
                        }
                    }
                    microphoneObserver?.let {
                        // LiveData requires observeForever on the main thread, hence the observeOn
                        // before doOnNext.
                        microphoneDetector.getDevice().observeForever(it)
                    }
                    microphoneDetector.startMonitoring()
                }, {
                    Timber.e("Error during log recording stopped event: $it")
                })
            }
            .flatMapCompletable { Completable.complete() }

    private fun logRecordingStopped(track: Track, microphoneData: MicrophoneData) {
        // Soundcheck tracks skip this map and are logged with only their duration.
        val event = if (track.isVideo) AnalyticsEvent2.STOPPED_RECORDING_VIDEO_FILE else AnalyticsEvent2.STOPPED_RECORDING_AUDIO_FILE
        val params = mutableMapOf(
            "duration" to microsToSeconds(track.durationUs).toString(),
            "audio_type" to if (configDao.isLosslessAudioEnabled()) "lossless" else "lossy"
        )
        val audioUri = track.inputAudioPath?.let {
            Uri.fromFile(filesManager.getInputFile(track.trackId, it))
        }
        // A track without an input audio name reports the extension as n/a.
        params["audio_extension"] = audioUri?.let { it.fileExtension } ?: "n/a"
        // Camera type and orientation are added only for video tracks.
        if (track.isVideo) {
            val videoUri = track.inputVideoPath?.let {
                Uri.fromFile(filesManager.getInputFile(track.trackId, it))
            }
            params["video_extension"] = videoUri?.let { it.fileExtension } ?: "n/a"
            params["camera"] = cameraSessionParameters.cameraType.name.lowercase(Locale.ROOT)
            params["camera_orientation"] = cameraSessionParameters.cameraOrientation.name.lowercase(Locale.ROOT)
        }
        params["microphone"] = microphoneData.type.name.lowercase(Locale.ROOT)
        params["microphone_model_string"] = microphoneData.deviceName
        if (trackType == TrackType.LIVE_STREAM_SOUND_CHECK) {
            analyticsManager.logEvent(
                AnalyticsEvent2.STOPPED_RECORDING_SOUNDCHECK,
                mapOf("duration" to microsToSeconds(track.durationUs).toString())
            )
        } else {
            analyticsManager.logEvent(event, params)
        }
    }

    /**
     * Refreshes the used input and output devices at each start; a read failure is only logged, so
     * the event stream is not broken.
     */
    private fun updateUsedDevices() {
        try {
            val inputDevice = hardwareInfoManager.timestampSource
            val outputDevice = hardwareInfoManager.vendorName
            val serialNumber = hardwareInfoManager.serialNumber
            val facingDirection = hardwareInfoManager.lensFacing
            tracksDao.updateUsedInputOutput(trackId, inputDevice, outputDevice, serialNumber, facingDirection)
        } catch (e: Exception) {
            Timber.e(e, "Failed to update used recording devices for track $trackId")
        }
    }

    private fun startPictureCapture(takePictureAction: (() -> Bitmap)?) {
        // Publishes CountDown with the scheduler's current seconds before the countdown starts.
        stateSubject.accept(RecordingState.CountDown(backgroundNoiseCounter.getNowSeconds()))
        // Countdown, then start analytics with countdownFinished true, then the picture; both
        // outcomes end in Recording, so a countdown or picture error does not block the recording.
        pictureDisposable = backgroundNoiseCounter.startCountdown()
            .andThen(logRecordingStarted(true, true))
            .andThen(getBitmapCompletable(takePictureAction))
            .subscribe(
                { stateSubject.accept(RecordingState.Recording) },
                {
                    Timber.e("Error when observing countdown $it")
                    stateSubject.accept(RecordingState.Recording)
                }
            )
    }

    private fun getBitmapCompletable(takePictureAction: (() -> Bitmap)?): Completable =
        Completable.fromAction {
            // Leaves picture null when no action is given.
            picture = takePictureAction?.invoke()
        }.subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)

    /**
     * A track without an input audio name is filtered out and completes with no thumbnail; a read
     * or metadata error propagates and rolls the track back.
     */
    private fun createTrackMetadata(id: String): Completable =
        tracksDao.observeTrackById(id)
            .toObservable()
            .take(1L)
            .subscribeOn(appRxSchedulers.io)
            .map { trackResult: Result<Track> -> trackResult.fold({ it }, { throw Exceptions.propagate(it) }) }
            .filter { it.inputAudioPath != null }
            .flatMap { track ->
                metadataCreator.createMetadata(track.isVideo, track.trackId, track.inputAudioPath, picture)
            }
            .flatMapCompletable { metadataResult: Result<TrackMetadata> ->
                metadataResult.fold({ trackMetadata ->
                    Completable.fromAction {
                        // Only the thumbnail path from the generated metadata is stored.
                        tracksDao.setThumbnailPath(id, trackMetadata.thumbnailPath)
                    }
                }, {
                    Timber.e("Error while creating metadata for track: $id: $it")
                    throw Exceptions.propagate(it)
                })
            }
            .observeOn(appRxSchedulers.main)
}
