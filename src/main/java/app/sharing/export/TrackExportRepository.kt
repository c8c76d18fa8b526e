/*
 * Implements ExportRepository over the track DAO, file storage and cloud uploader. observeProgress
 * loads the track by id once, resolves its stored output into a local file and then a content URI,
 * and returns the uploader's progress stream. getExportStatus waits for the exporter's
 * completable, then reads the track once more to delete its cached copy. cancelExport hands off to
 * the uploader.
 */
package app.sharing.export

import app.audio.model.Track
import app.export2.TrackExportersManager
import tracks.TrackFileProvider
import app.format.DateFormatter
import app.storage3.TrackStorage
import app.tracks.CacheCleaner
import app.track.dao.AbstractTrackDao
import app.upload2.CloudUploader
import app.util.fold
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

class TrackExportRepository(
    private val trackExportersManager: TrackExportersManager,
    private val tracksDao: AbstractTrackDao,
    private val filesManager: TrackStorage,
    private val trackFileProvider: TrackFileProvider,
    private val firebaseStorageWrapper: CloudUploader,
    private val cacheCleaner: CacheCleaner,
    private val dateFormatter: DateFormatter
) : ExportRepository {

    /**
     * Only the first DAO emission is used, so later track updates are ignored. If the DAO stream
     * ends empty, singleOrError fails with NoSuchElementException and the caller sees an error.
     */
    override fun observeProgress(trackId: String, email: String): Observable<Double> =
        tracksDao.observeTrackById(trackId)
            .take(1L)
            .singleOrError()
            // Unwraps the result, rethrowing its failure
            .map { trackResult -> trackResult.fold({ it }, { throw Exceptions.propagate(it) }) }
            .flatMapObservable { track ->
                val path = track.outputPath
                // A track with no output path yet fails without starting an upload, so the error dialog shows.
                if (path != null) exportTrackFile(track, path, email) else Observable.error(IllegalStateException("Track ${track.trackId} has no output path"))
            }

    // Runs the exporters manager's completable for the track, then deletes the track's cached file
    override fun getExportStatus(trackId: String): Completable =
        trackExportersManager.getExporter(trackId)
            .andThen(tracksDao.observeTrackById(trackId).take(1L)
                .doOnNext {
                    // A failed track result gives null here, so no file is deleted and the
                    // completable still completes.
                    it.getOrNull()?.let { track -> filesManager.deleteCachedTrack(track.trackId) }
                })
            .ignoreElements()

    override fun cancelExport() {
        firebaseStorageWrapper.cancelUpload()
    }

    private fun exportTrackFile(track: Track, filePath: String, email: String): Observable<Double> {
        val date = dateFormatter.formatDate(track.date)
        val localTrack = filesManager.getZipOrTrackFile(track.trackId, filePath, true)
        // The uploader gets a content URI for the local file rather than a raw path.
        val uri = trackFileProvider.getContentUri(localTrack)

        // Progress values from the uploader pass through unchanged to the view model.
        return firebaseStorageWrapper.uploadTrack(uri, track.title, date, email)
    }
}
