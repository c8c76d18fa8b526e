/*
 * Implements RecordingController by delegating to injected preferences, DAOs, the track recorder,
 * and the camera and audio observers. Their RxJava 2 and Flow results are converted to RxJava 3.
 * startRecording subscribes a clipping watcher before asking the recorder to prepare, and
 * stopRecording(isVideo) disposes that watcher, so the calls go in pairs. The watcher shares the
 * mutable fields clipping and clipStartTime and turns clipping transitions into two analytics
 * events.
 */
package app.ids2

import android.graphics.Bitmap
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.audio.measure.AudioMeasureObserver
import app.audio.model.Track
import app.camera.CameraController
import app.livestream.state.LiveSink
import app.lock.LockState
import app.logging.Logger
import app.media.AudioLevel
import app.recording5.BackgroundNoiseCounterAction
import app.recording5.RecordingState
import app.recording5.TrackRecorder
import app.recording5.TrackType
import app.rx.AppRxSchedulers
import app.session.CurrentSessionManager
import app.storage3.TrackStorage
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import org.threeten.bp.Duration as TimeDifference
import org.threeten.bp.OffsetDateTime as TrackDate
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import app.track.dao.TooltipPrefs
import app.tracks.TrackRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx3.asObservable
import java.util.concurrent.TimeUnit
import ui.permissions.PermissionsMonitor

class RecordingControllerImpl(
    private val artemisCaptureController: CameraController,
    private val artemisAudioObserver: AudioMeasureObserver,
    private val artemisRecordController: LiveSink,
    private val artemisLock: LockState,
    private val trackRecorder: TrackRecorder,
    private val analyticsManager: AnalyticsTracker,
    private val configDao: ConfigPrefs,
    private val tooltipConfigDao: TooltipPrefs,
    private val tracksDao: AbstractTrackDao,
    private val trackActions: TrackRepository,
    private val filesManager: TrackStorage,
    private val currentSessionManager: CurrentSessionManager,
    private val permissionsChecker: PermissionsMonitor,
    private val appRxSchedulers: AppRxSchedulers
) : RecordingController {

    /**
     * Holds the clipping watcher created by observeClipping. It is set by startRecording and
     * cleared by stopRecording(isVideo).
     */
    private var clippingSubscription: Disposable? = null
    /**
     * True while a clipping episode is open, so the start event is logged only once per episode.
     */
    private var clipping: Boolean = false
    /**
     * Time of the latest true clipping emission. The end event measures the duration from this
     * time.
     */
    private var clipStartTime: TrackDate = TrackDate.now()

    /**
     * Converts the repository's RxJava 2 Completable to RxJava 3 without subscribing to it.
     */
    override fun deleteTrack(trackId: String): Completable =
        RxJavaBridge.toV3Completable(trackActions.deleteTrack(trackId))

    /**
     * fromCallable defers the DAO write until subscription, so nothing changes unless the caller
     * subscribes.
     */
    override fun setTrackFavorite(trackId: String, isFavorite: Boolean): Completable =
        Completable.fromCallable { tracksDao.setFavorite(trackId, isFavorite) }

    override fun prepareCapture() {
        if (!artemisRecordController.isConnected) artemisCaptureController.stop()
    }

    override fun startCapture() {
        if (permissionsChecker.isRecordAudioGranted()) artemisCaptureController.pause()
    }

    /**
     * Reads the lossless-audio preference.
     */
    override fun isConfigFlagSet() = configDao.isLosslessAudioEnabled()
    override fun isTooltipShown() = tooltipConfigDao.isRecentTrackHintForVideoPresented()
    override fun isTooltipVisible() = tooltipConfigDao.isRecentTrackHintForAudioPresented()
    override fun isRecordingActive() = trackRecorder.isPaused

    /**
     * Each setter writes the same preference its matching getter reads: the video hint for "shown"
     * and the audio hint for "visible".
     */
    override fun setTooltipShown(value: Boolean) = tooltipConfigDao.setRecentTrackHintForVideoPresented(value)
    override fun setTooltipVisible(value: Boolean) = tooltipConfigDao.setRecentTrackHintForAudioPresented(value)
    override fun markFirstLaunchDone() { configDao.setLibraryButtonBeacon(true) }
    override fun markTutorialSeen() { configDao.setResetLibraryFilter(true) }
    override fun observeSettingEnabled(): Observable<Boolean> = RxJavaBridge.toV3Observable(configDao.observeLosslessAudioEnabled())
    override fun observeRecordingState(): Observable<RecordingState> = RxJavaBridge.toV3Observable(trackRecorder.state)
    override fun observeAnalyticsConsent(): Observable<Boolean> = RxJavaBridge.toV3Observable(configDao.observeLibraryButtonBeacon())
    override fun observeAudioSources(): Observable<List<AudioLevel>> = artemisAudioObserver.observeMeasures().asObservable()
    /**
     * Turns the clipping Flow into an Observable and drops consecutive repeats, so only changes
     * are emitted.
     */
    override fun observeAudioActive(): Observable<Boolean> = artemisAudioObserver.observeClipping().distinctUntilChanged().asObservable()
    /**
     * Compares the usable space reported by storage against a fixed 250_000_000 threshold. An
     * exactly equal value counts as enough.
     */
    override fun hasEnoughStorage(): Boolean = filesManager.getUsableSpace() >= 250_000_000L
    override fun hasRecordedBefore(): Boolean = configDao.isNoiseReductionEnabled()
    override fun isRecording(): Boolean = trackRecorder.isRecording
    override fun isArtemisLocked(): Boolean = artemisLock.isLocked

    /**
     * Each subscriber gets its own timer. It emits 0 at once, then one more every second on the
     * computation scheduler, and never completes on its own.
     */
    override fun observeElapsedSeconds(): Observable<Long> =
        Observable.interval(0, 1, TimeUnit.SECONDS, RxJavaBridge.toV3Scheduler(appRxSchedulers.computation))

    override fun getRecentTracks(isVideo: Boolean): Flowable<List<Track>> {
        // The session id is read once per call, so the returned stream stays on that session even
        // if the current session changes later.
        val session = currentSessionManager.sessionId

        return RxJavaBridge.toV3Flowable(tracksDao.getLastTrackForSessionSafely(session, isVideo))
    }

    private fun observeClipping(isVideo: Boolean) {
        // Resets the episode flag so that a new recording starts with no clipping episode open.
        clipping = false

        // Only Recording states pass this filter, so nothing is logged until the recorder reports
        // that it is recording.
        val source = observeRecordingState().filter { it is RecordingState.Recording }

        val audio = observeAudioActive().distinctUntilChanged()

        // combineLatest emits only after both sources have emitted, then again on every new value
        // from either. A repeated Recording state therefore re-emits the last clipping value.
        val instantClipping = Observable.combineLatest(source, audio) { _, clipping ->
            clipping
        }

        // Inside this lambda, the bare name clipping is the emitted value and this.clipping is the
        // field.
        clippingSubscription = instantClipping.subscribe({ clipping ->
            if (clipping) {
                // Logs the start event only on a false-to-true transition. Repeated true values
                // skip it.
                if (!this.clipping) {
                    this.clipping = true
                    analyticsManager.logEvent(
                        AnalyticsEvent2.INSTANT_RECORDING_CLIPPED,
                        mapOf("isVideo" to isVideo)
                    )
                }

                // Refreshed on every true emission, so the duration counts from the last one. For
                // example, true at 0 s, a re-emitted true at 2 s and false at 3 s give 1 s.
                clipStartTime = TrackDate.now()
            } else if (this.clipping) {
                // Dividing nanoseconds by 1000 gives microseconds: 1.5 s is 1,500,000,000 ns,
                // logged as 1,500,000.
                val offset = TimeDifference.between(clipStartTime, TrackDate.now()).toNanos() / 1000

                val params = mapOf("isVideo" to isVideo, "duration" to offset)

                analyticsManager.logEvent(AnalyticsEvent2.INSTANT_CLIPPING_OCCURRED, params)

                // Closes the episode so that the next true value logs a new start event.
                this.clipping = false
            }

        }, { transmissionError ->
            Logger.error("Error while observing clipping state: $transmissionError")
        })
    }

    override fun startRecording(
        isVideo: Boolean,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean,
        action: BackgroundNoiseCounterAction?,
        takePictureAction: (() -> Bitmap)?
    ): Single<String> {
        // Subscribes the clipping watcher first. It stays idle until a Recording state arrives.
        observeClipping(isVideo)

        // The video flag chooses the TrackType. The other arguments pass through unchanged,
        // including null actions.
        val config = TrackRecorder.TrackRecordConfig(
            if (isVideo) TrackType.VIDEO else TrackType.AUDIO,
            noiseReductionEnabled,
            isLossless,
            action,
            takePictureAction
        )

        // Returns the recorder's prepare Single, converted to RxJava 3, as the track-id result.
        return RxJavaBridge.toV3Single(trackRecorder.prepareRecording(config))
    }

    override fun stopRecording(isVideo: Boolean) {
        trackRecorder.startRecording()

        // Disposing ends the watcher, so an episode still open at this point logs no end event.
        // Clearing the field makes later calls skip this block.
        if (clippingSubscription != null) {
            clippingSubscription!!.dispose()
            clippingSubscription = null
        }
    }

    /**
     * Always passes false, then also stops the recorder.
     */
    override fun stopRecording() {
        stopRecording(false)

        trackRecorder.stopRecording()
    }
}
