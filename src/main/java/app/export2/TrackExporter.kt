/*
 * Runs one track's export through a BulkExporter and reports when it has finished. export wraps
 * runExport in a Completable; runExport records the start time and trimmed length, then sends the
 * track either to the zipped raw-capture path (exportWithFiles) or to the trimmed media path
 * (exportTrimmed). Both paths call startExport before handing the job to the worker. startExport
 * then saves the output path, sets the exported flag, logs analytics and pushes true into
 * exportingSubject. getStatus completes on that true value or fails if the subject fails, and
 * disposing the export Completable clears the subscriptions kept in disposables.
 */
package app.export2

import org.threeten.bp.LocalDateTime
import android.net.Uri
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.audio.model.Track
import app.audio2.wrapBytes
import app.logging.Logger
import app.mapper.toLayoutConfig
import app.mapper.toSessionRecord
import app.media.TimeRange
import app.playback.PlaybackControls
import app.recording3.ExportConfig
import app.recording3.RawCaptureDataExportConfig
import app.recording3.RecordingEnvironment
import app.recording3.Tweaks
import app.rx.AppRxSchedulers
import app.state.RecordingStatus
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.util.CrashlyticsLogger
import app.util.MediaInfoReader
import app.time.microsToSeconds
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.subjects.BehaviorSubject
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import org.threeten.bp.Duration

internal class TrackExporter(
    private val trackId: String,
    private val trackExportingWorker: BulkExporter,
    private val tracksDao: AbstractTrackDao,
    private val analyticsManager: AnalyticsTracker,
    private val appRxSchedulers: AppRxSchedulers,
    private val filesManager: TrackStorage,
    private val trackInfoExtractor: MediaInfoReader,
    private val exportRepository: PlaybackControls,
) : TrackExport {
    /**
     * Starts at false, and getStatus waits for the first true. After onError the subject is
     * terminated, so later onNext calls have no effect.
     */
    private val exportingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Set by runExport. startExport reads it and only builds the analytics event when it is
     * non-null.
     */
    private var exportingStartTime: LocalDateTime? = null
    private val disposables = CompositeDisposable()
    /**
     * The trimmed length in microseconds, for example end 7_000_000 minus start 2_000_000 gives
     * 5_000_000. It is null when the track has no trim range, and analytics then falls back to the
     * full duration.
     */
    private var trimmedDuration: Long? = null

    /**
     * Returns null unless the track has an input artwork path. Otherwise it returns the trim end
     * if one is set, else the full duration. exportTrimmed uses it as forcedVideoTrimEnd.
     */
    private fun Track.resolveDuration(): Long? {
        return if (hasInputArtworkPath()) {
            trackTweaks?.trimRange?.endPositionUs ?: durationUs
        } else null
    }

    /**
     * True only when playback is ready and either still playing during an audio-only export or
     * already completed during a video export. For example, ready, playing and videoExporting
     * false gives true.
     */
    private fun isAutomaticExport(videoExporting: Boolean): Boolean {
        return exportRepository.isReady && (
                (exportRepository.isPlaying && !videoExporting) ||
                        (exportRepository.isCompleted && videoExporting)
                )
    }

    private fun logExportFailure(
        audioFile: Uri?,
        videoFile: Uri?,
        error: Throwable
    ) {
        // A null file gives an empty description, and the matching report below is skipped. Each
        // file that is described is reported as its own exception, with the error message
        // appended.
        val audioInfo = audioFile?.let { trackInfoExtractor.describe(it) } ?: ""
        val videoInfo = videoFile?.let { trackInfoExtractor.describe(it) } ?: ""
        if (audioInfo.isNotEmpty()) {
            CrashlyticsLogger.recordException(Exception("Audio file info: \n $audioInfo \n ${error.message}"))
        }
        if (videoInfo.isNotEmpty()) {
            CrashlyticsLogger.recordException(Exception("Video file info: \n $videoInfo \n ${error.message}"))
        }
    }

    private fun startExport(
        track : Track,
        videoExporting: Boolean,
        artworkExporting: Boolean,
        isBulkExport: Boolean,
        batchID: String?
    ) {
        // Each worker result that holds a failure is rethrown. A success is cast to Uri and its
        // last path segment is stored through the DAO on the io scheduler. setTrackExporting runs
        // only after the results stream itself completes, because flatMapCompletable waits for the
        // upstream to complete.
        val setOutputAndWaitExported =
            trackExportingWorker.getResults()
                .observeOn(appRxSchedulers.main)
                // A failed result is rethrown as a runtime exception
                .map { result ->
                    result.exceptionOrNull()?.let { throw Exceptions.propagate(it) }
                    result.getOrNull() as Uri
                }
                .flatMapCompletable { outputUri ->
                    Completable.fromCallable {
                        tracksDao.setOutputPath(trackId, outputUri.lastPathSegment!!)
                    }
                        .subscribeOn(appRxSchedulers.io)
                        .observeOn(appRxSchedulers.main)
                }
                .andThen(setTrackExporting())

        val logExportingFinished =
            if (exportingStartTime != null) {
                // Copied into a local so the callable uses the start time captured now, even if
                // runExport later overwrites the field.
                val exportStart = exportingStartTime!!
                Completable.fromCallable {
                    val exportingTimeMillis =
                        Duration.between(exportStart, LocalDateTime.now()).toMillis()
                    // Both conversions truncate. For example, 90_500 ms becomes 90 seconds, and a
                    // trimmed length of 5_000_000 µs becomes 5 seconds.
                    val exportingTime = TimeUnit.MILLISECONDS.toSeconds(exportingTimeMillis)
                    val exportedTrackDurationSeconds =
                        TimeUnit.MICROSECONDS.toSeconds(trimmedDuration ?: track.durationUs)

                    val param = mapOf(
                        "isVideo" to videoExporting,
                        "duration" to track.durationUs.microsToSeconds(),
                        "exportedTrackDuration" to exportedTrackDurationSeconds,
                        "exportingTime" to exportingTime,
                        "addedPreAndPostRoll" to false,
                        "isAnimated" to artworkExporting,
                        "isBulk" to isBulkExport,
                        "animation_id" to (if (artworkExporting) track.inputArtworkPath ?: "" else ""),
                        "automatic_export" to isAutomaticExport(videoExporting)
                    )

                    // batch_id is added only when a batch ID was given. Otherwise an empty map is
                    // merged in.
                    val batchIDParam =
                        batchID?.let { mapOf("batch_id" to it) } ?: emptyMap()

                    analyticsManager
                        .logEvent(
                            AnalyticsEvent2.TRACK_EXPORTING_FINISHED,
                            param + batchIDParam
                        )
                }
                    .subscribeOn(appRxSchedulers.io)
                    .observeOn(appRxSchedulers.main)
            } else {
                Completable.complete()
            }

        // On success, status subscribers are completed through the subject. On error, the subject
        // fails, so getStatus fails too. The subscription is kept in disposables so that disposing
        // the export Completable cancels it.
        disposables.add(
            setOutputAndWaitExported
                .andThen(logExportingFinished).subscribe(
                    { exportingSubject.onNext(true) },
                    {
                        exportingSubject.onError(it)
                        Logger.error("Error when observing track exporting worker for trackId: $trackId, error: $it")
                    })
        )
    }

    private fun exportWithFiles(
        track: Track,
        inputAudioTrack: Uri?,
        inputVideoTrack: Uri?,
        videoExporting: Boolean,
        artworkExporting: Boolean,
        recordingEnvironment: RecordingEnvironment?,
        isBulkExport: Boolean,
        batchID: String?,
        tweaks: Tweaks?,
        analysisData: ByteBuffer?,
    ) {
        // The zip is named after the input audio file without its extension, so inputAudioPath
        // must be non-null.
        val zipFileName = track.let {
            filesManager.zipFilename(
                    filesManager.getInputFile(
                        it.trackId,
                        it.inputAudioPath!!
                    ).nameWithoutExtension
            )
        }
        val destination = Uri.fromFile(filesManager.getTrackFile(track.trackId, zipFileName))
        // A missing audio or video source is dropped rather than passed as null.
        val inputs = listOfNotNull(inputAudioTrack, inputVideoTrack)
        // analysisData and tweaks must both be non-null on this path. These checks run before the
        // try block, so a null here does not reach logExportFailure.
        val data = RawCaptureDataExportConfig(
            releaseName = "AP3Android",
            zipFileName = destination,
            mediaFiles = inputs,
            analysisData = analysisData!!,
            recordingEnvironment = recordingEnvironment,
            tweak = tweaks!!,
            noiseDurationUs = track.noiseDurationUs,
            trimStartUs = track.trackTweaks?.trimRange?.startPositionUs ?: 0L,
            trimEndUs = track.trackTweaks?.trimRange?.endPositionUs ?: track.durationUs
        )
        try {
            // startExport runs first, so the result subscription is already in place when the job
            // is handed to the worker.
            startExport(track, videoExporting, artworkExporting, isBulkExport, batchID)
            trackExportingWorker.exportTrack(data)
        } catch (err: Exception) {
            Logger.error("Track exporting failed. $err")
            logExportFailure(inputAudioTrack, inputVideoTrack, err)
            // Status subscribers see completion instead of an error, and the failure is then
            // rethrown, as exportTrimmed does.
            exportingSubject.onNext(true)
            throw err
        }
    }

    private fun exportTrimmed(
        track: Track,
        inputAudioTrack: Uri?,
        inputVideoTrack: Uri?,
        videoExporting: Boolean,
        artworkExporting: Boolean,
        isBulkExport: Boolean,
        batchID: String?,
        outputTrack: Uri,
        tweaks: Tweaks?,
        analysisData: ByteBuffer?,
        trimTimeRange: TimeRange,
    ) {
        // loopVideo follows artworkExporting, which runExport fills from config.videoLooping.
        val data = ExportConfig(
            destination = outputTrack,
            audioSource = inputAudioTrack,
            videoSource = inputVideoTrack,
            noiseDurationUs = track.noiseDurationUs,
            trimRange = trimTimeRange,
            forcedVideoTrimEnd = track.resolveDuration(),
            tweak = tweaks,
            analysisData = analysisData,
            loopVideo = artworkExporting
        )

        // Failure handling is the same as in exportWithFiles: the error is logged and reported,
        // status subscribers are completed, and the error is rethrown to the caller of export.
        try {
            startExport(track, videoExporting, artworkExporting, isBulkExport, batchID)
            trackExportingWorker.exportBulk(data)
        } catch (err: Exception) {
            Logger.error("Track exporting failed. $err")
            logExportFailure(inputAudioTrack, inputVideoTrack, err)
            exportingSubject.onNext(true)
            throw err
        }
    }

    override fun getProgress(): Observable<Float> {
        return trackExportingWorker.getProgress()
    }

    /**
     * Only the worker is told to stop. The subject and disposables are left as they are.
     */
    override fun cancel() {
        Logger.info("Stop exporting for track id: $trackId")
        trackExportingWorker.cancel()
    }

    override fun getStatus(): Completable {
        // Each subscriber gets its own subscription. Because the BehaviorSubject replays its
        // latest value, subscribing after the export has finished completes at once.
        return Completable.create { emitter -> subscribeExportingState(emitter) }
    }

    private fun subscribeExportingState(emitter: CompletableEmitter) {
        // Ties the inner subscription to the emitter, so disposing the status Completable also
        // disposes the subject subscription.
        emitter.setDisposable(
            exportingSubject
                .filter { isExporting -> isExporting }
                .take(1)
                .subscribe({ emitter.onComplete() }, { emitter.onError(it) })
        )
    }

    override fun export(config: TrackExporterConfig): Completable {
        // runExport runs when this Completable is subscribed, on the subscriber's thread because
        // there is no subscribeOn. The Completable completes once the job has been handed to the
        // worker, not when the export finishes; getStatus reports the finish.
        return Completable.fromCallable { runExport(config) }
            .doOnSubscribe {
                Logger.info("Start exporting for track id: $trackId. Video exporting: ${config.videoExporting}.")
            }
            .observeOn(appRxSchedulers.main)
            .doOnDispose { disposables.clear() }
    }

    private fun runExport(config: TrackExporterConfig) {
        // Asking for a video export of a non-video track fails at once with
        // RecordingStatus.ExportIdle, before the start time is recorded.
        if (config.videoExporting && !config.track.isVideo) throw Exceptions.propagate(RecordingStatus.ExportIdle)
        exportingStartTime = LocalDateTime.now()
        val tweak = config.track.trackTweaks?.tweak?.toLayoutConfig()
        val recordingEnvironment = config.track.recordingEnvironment?.toSessionRecord()
        // duplicate gives the worker its own position and limit over the same bytes, so reading
        // the buffer does not move the original's position.
        val analysisData = config.track.trackTweaks?.analysisData?.wrapBytes()?.duplicate()
        val trimRange = config.track.trackTweaks?.trimRange
        trimmedDuration = trimRange?.let { it.endPositionUs - it.startPositionUs }

        // The share flag chooses the zipped raw-capture export. Without it, the track is exported
        // as trimmed media to config.outputFileUri.
        if (config.shareToDolby) {
            exportWithFiles(
                config.track,
                config.inputAudioFileUri,
                config.inputVideoFileUri,
                config.videoExporting,
                config.videoLooping,
                recordingEnvironment,
                config.isBulkExport,
                config.batchID,
                tweak,
                analysisData
            )
        } else {
            exportTrimmed(
                config.track,
                config.inputAudioFileUri,
                config.inputVideoFileUri,
                config.videoExporting,
                config.videoLooping,
                config.isBulkExport,
                config.batchID,
                config.outputFileUri,
                tweak,
                analysisData,
                config.trimTimeRange
            )
        }
    }

    private fun setTrackExporting(): Completable {
        // Marks the track as exported on the io scheduler and returns to main, so the subscriber
        // in startExport runs on the main scheduler.
        return Completable.fromCallable { tracksDao.setExported(trackId, true) }
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
    }

    companion object
}
