/*
 * Starts, tracks and stops per-track exports, keeping at most one registered exporter per track id
 * in a map guarded by one lock. An export fetches the track once, builds an exporter config from
 * its stored files, registers the exporter, announces it on a subject and runs its status and
 * export streams together. The entry is removed when either stream finishes or fails, or when the
 * stream is disposed. Progress lookups read the map or wait for the announcement, and stop
 * requests remove the entry and cancel it. Per-track progress sources are cached beside the
 * exporters under the same lock.
 */
package app.export2

import android.net.Uri
import app.audio.model.Track
import app.io.FileUtils
import app.logging.Logger
import app.media.TimeRange
import app.rx.AppRxSchedulers
import app.state.NoTrackExportState
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.track.export.ExportProgressSource
import app.util.Result
import app.util.fold
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.subjects.PublishSubject

class TrackExportManager(
    private val tracksDao: AbstractTrackDao,
    private val filesManager: TrackStorage,
    private val trackExporterFactory: (String) -> TrackExport?,
    private val trackExportingObserverFactory: (String) -> ExportProgressSource?,
    private val appRxSchedulers: AppRxSchedulers
) : TrackExportersManager {

    /**
     * Holds an exporter only from registration, which comes after the track fetch, until release,
     * stop or disposal; read and written only under lock.
     */
    private val activeExporters = mutableMapOf<String, TrackExport>()

    /**
     * Announces each newly registered exporter so a progress request made before registration can
     * attach to it; it does not replay, so only current subscribers see an announcement.
     */
    private val exportSubject: PublishSubject<TrackExporterWithId> = PublishSubject.create()

    private val lock = Any()

    /**
     * Clears both maps for the id without cancelling anything; used when the export streams end on
     * their own.
     */
    private fun releaseTrackExporter(trackId: String) {
        synchronized(lock) {
            activeExporters.remove(trackId)
            exportingObservers.remove(trackId)
        }
    }

    /**
     * Entries are removed under the lock, but cancel runs outside it. A second stop call for the
     * same id finds nothing and errors with NoTrackExportingRunning.
     */
    private fun emitStopExporting(trackId: String, emitter: CompletableEmitter) {

        // The block's value is the exporter removed from activeExporters, so both maps are cleared
        // in one step.
        val exporter = synchronized(lock) {
            exportingObservers.remove(trackId)
            activeExporters.remove(trackId)
        }
        if (exporter != null) {
            exporter.cancel()
            emitter.onComplete()
        } else {
            Logger.warn("No exporting for track $trackId already running")
            val exception =
                Exception("Can't stop exporting. No exporting running for track id: $trackId")
            emitter.onError(
                NoTrackExportState.NoTrackExportingRunning(
                    exception
                )
            )
        }
    }

    /**
     * Reads the first value the DAO emits for the id on the io scheduler and unwraps it, so a
     * failed lookup becomes an error in the stream.
     */
    private fun fetchTrack(trackId: String): Observable<Track> =
        tracksDao.observeTrackById(trackId)
            .toObservable()
            .take(1)
            .subscribeOn(
                appRxSchedulers.io
            )
            .map(TrackResultMapper)

    /**
     * Folds the Result: the function taking a Track returns it unchanged, and the one taking a
     * Throwable rethrows it.
     */
    private object TrackResultMapper : (Result<Track>) -> Track {
        override fun invoke(trackResult: Result<Track>): Track = trackResult.fold(
            TrackPassthrough,
            TrackErrorRethrower
        )

        private object TrackPassthrough : (Track) -> Track {
            override fun invoke(p1: Track): Track {
                return p1
            }
        }

        private object TrackErrorRethrower : (Throwable) -> Track {
            override fun invoke(throwable: Throwable): Track {
                // Exceptions.propagate throws runtime exceptions and errors as they are and wraps
                // checked ones in a RuntimeException.
                throw Exceptions.propagate(throwable)
            }
        }
    }

    private fun startExporting(
        config: TrackExportersManagerExportingConfig,
        getTrackExporterConfig: (track: Track, inputAudioPath: String) -> TrackExporterConfig
    ): Completable {
        // If the id already has a registered exporter, or the factory yields null, the caller gets
        // an already completed Completable and nothing runs; the factory is called while the lock
        // is held.
        val exporter = synchronized(lock) {
            if (activeExporters[config.trackId] != null) {
                return Completable.complete()
            }
            trackExporterFactory(config.trackId)
        } ?: return Completable.complete()

        return fetchTrack(config.trackId)
            .flatMapCompletable { track ->
                val inputAudioPath = track.inputAudioPath
                // A track without an input audio path fails the stream with NoTrackExportIdle.
                if (inputAudioPath == null) {
                    Completable.error(NoTrackExportState.NoTrackExportIdle)
                } else {
                    val exportConfig = getTrackExporterConfig(track, inputAudioPath)
                    // Checked again because another call for the same id may have registered while
                    // the track was being fetched; that later caller completes without running its
                    // exporter.
                    val alreadyRunning = synchronized(lock) {
                        if (activeExporters[config.trackId] != null) {
                            true
                        } else {
                            activeExporters[config.trackId] = exporter
                            false
                        }
                    }
                    if (alreadyRunning) {
                        return@flatMapCompletable Completable.complete()
                    }
                    // Sent after registration, so a getProgress call waiting on the subject
                    // follows the same exporter the map now holds.
                    exportSubject.onNext(TrackExporterWithId(config.trackId, exporter))
                    // Release the exporter once its status completes or when either stream fails.
                    val doOnComplete: Completable = exporter.getStatus()
                        .doOnComplete {
                            Logger.info("Track exporter ${config.trackId} finished")
                            releaseTrackExporter(config.trackId)
                        }
                        .doOnError {
                            releaseTrackExporter(config.trackId)
                        }
                    // The merged Completable completes only when both status and export have
                    // completed, and fails as soon as either fails.
                    doOnComplete.mergeWith(
                        exporter.export(
                            exportConfig
                        ).doOnError {
                            releaseTrackExporter(config.trackId)
                        }
                    ).doOnDispose {
                        // Disposal ends the export as a stop does; a newer exporter for the id is left alone.
                        val stillRegistered = synchronized(lock) {
                            // The identity check also skips cancel when a stop or release has
                            // already removed this exporter, so it is not cancelled twice from
                            // here.
                            if (activeExporters[config.trackId] === exporter) {
                                activeExporters.remove(config.trackId)
                                exportingObservers.remove(config.trackId)
                                true
                            } else false
                        }
                        if (stillRegistered) exporter.cancel()
                    }
                }
            }
            .observeOn(appRxSchedulers.main)
    }

    /**
     * Subscribing stops the export for the id: it completes after cancelling the exporter, or
     * errors with NoTrackExportingRunning when none is registered; this runs again on each
     * subscription.
     */
    override fun getExporter(trackId: String): Completable {
        return Completable.create { emitter ->
            emitStopExporting(trackId, emitter)
        }
    }

    override fun getProgress(trackId: String): Observable<Float> {
        val exporter = synchronized(lock) {
            activeExporters[trackId]
        }
        // A registered exporter's progress is returned directly; otherwise the stream waits for
        // the next announcement for this id, and emits nothing if none comes.
        return exporter?.getProgress() ?: exportSubject
            .filter { it.trackId == trackId }
            .take(1)
            .flatMap(ProgressExtractor)
    }

    private object ProgressExtractor: (TrackExporterWithId) -> Observable<Float> {
        override fun invoke(exporterWithId: TrackExporterWithId): Observable<Float> = exporterWithId.trackExporter.getProgress()
    }

    /**
     * Stays false while the track is still being fetched.
     */
    override fun isExporting(trackId: String): Boolean {
        return synchronized(lock) {
            activeExporters[trackId]
        } != null
    }

    /**
     * Writes the compressed output through getTrackFile, with a name built from the input file's
     * display name and the video and lossless flags, and not flagged as artwork.
     */
    override fun createExporter(config: TrackExportersManagerExportingConfig): Completable {
        // Example: a trim range of 1,000,000 to 5,000,000 µs exports just that span; with no
        // tweaks or no trim range, the span is 0 to durationUs.
        return startExporting(config) { track, inputAudioPath -> TrackExporterConfig(
            inputAudioFileUri = Uri.fromFile(filesManager.getInputFile(track.trackId, inputAudioPath)),
            inputVideoFileUri = if (!config.videoExporting || track.inputVideoPath == null) {
                // Video input is used only when video exporting is requested and the track has a
                // video path.
                null
            } else Uri.fromFile(
                filesManager.getInputFile(
                    track.trackId,
                    track.inputVideoPath!!
                )
            ),
            outputFileUri = Uri.fromFile(
                filesManager.getTrackFile(
                    track.trackId,
                    filesManager.compressedTrackFilenameWithExt(
                        trackFileName = FileUtils.getDisplayName(
                            filesManager.getInputFile(
                                track.trackId,
                                inputAudioPath
                            )
                        ),
                        isVideo = config.videoExporting,
                        isLossless = config.losslessExporting,
                        isArtwork = false
                    )
                )
            ),
            trimTimeRange = track.trackTweaks?.trimRange?.let { range ->
                TimeRange(range.startPositionUs, range.endPositionUs)
            } ?: TimeRange(0, track.durationUs),
            track = track,
            videoExporting = config.videoExporting,
            videoLooping = config.videoExporting && track.hasInputArtworkPath(),
            shareToDolby = config.shareToDolbyExporting,
            isBulkExport = config.isBulkExport,
            batchID = config.batchId,
        ) }
    }

    /**
     * Per-id progress sources; a disposed one stays until getExportState replaces it or the export
     * is stopped or released.
     */
    private val exportingObservers = mutableMapOf<String, ExportProgressSource>()

    override fun getExportState(trackId: String): ExportProgressSource? {
        return synchronized(lock) {
            // A cached source is reused unless it is disposed; otherwise the factory makes one and
            // caches it, and a null from the factory is returned with the map left as it was.
            val exportingObserver = exportingObservers[trackId]?.takeUnless {
                it.isDisposed()
            }

            exportingObserver
                ?: trackExportingObserverFactory(trackId)?.apply {
                    exportingObservers[trackId] = this
                }
        }
    }

    /**
     * Bulk variant: no audio input Uri, the artwork file (if any) as video input, output through
     * getInputFile with an artwork-flagged name, the full 0 to durationUs span regardless of
     * trims, and looping always on.
     */
    override fun createBulkExporter(config: TrackExportersManagerExportingConfig): Completable {
        return startExporting(config) { track, inputAudioPath -> TrackExporterConfig(
            inputAudioFileUri  = null,
            inputVideoFileUri  = track.inputArtworkPath?.let { artworkPath ->
                Uri.fromFile(
                    filesManager.getArtworkFile(artworkPath)
                )
            },
            outputFileUri  = Uri.fromFile(
                filesManager.getInputFile(
                    track.trackId,
                    filesManager.compressedTrackFilenameWithExt(
                        FileUtils.getDisplayName(
                            filesManager.getInputFile(
                                track.trackId,
                                inputAudioPath
                            )
                        ),
                        isVideo = config.videoExporting,
                        isLossless = config.losslessExporting,
                        isArtwork = true
                    )
                )
            ),
            trimTimeRange  = TimeRange(0, track.durationUs),
            track = track,
            videoExporting = config.videoExporting,
            videoLooping = true,
            shareToDolby = config.shareToDolbyExporting,
            isBulkExport = config.isBulkExport,
            batchID = config.batchId,
        ) }
    }
}
