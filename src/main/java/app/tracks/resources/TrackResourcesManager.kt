/*
 * Keeps track of which recorded files have become available and lets callers wait until a track's
 * input files exist. A subscription started at construction reads Available stream states and
 * fills a file-name set, a name-to-result map and a subject. Each per-track chain reads the track
 * once from the DAO and waits on those structures for every input path. It then either returns the
 * stored result or writes the saved-to-disk flag through the DAO.
 */
package app.tracks.resources

import app.audio.model.Track
import app.livestream.state.StateSource
import app.livestream.state.StreamState
import app.rx.AppRxSchedulers
import app.state.UploadStatus
import app.track.dao.AbstractTrackDao
import app.util.fold
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.rx2.asObservable
import app.logging.Logger
import recording.result.RecordResult

class TrackResourcesManager(
    private val tracksDao: AbstractTrackDao,
    private val recordObserver: StateSource,
    private val appRxSchedulers: AppRxSchedulers
) : TrackResourcesApi {

    /**
     * Names already seen, checked for files that arrived before a caller started waiting.
     */
    private val availableFiles = mutableSetOf<String>()

    /**
     * Announces each name to callers already waiting; it replays nothing, so the set above covers
     * earlier arrivals.
     */
    private val availableFilesSubject = PublishSubject.create<String>()

    /**
     * Latest result per file name, keyed by the destination's last path segment; a later result
     * for the same name overwrites the earlier one.
     */
    private val trackFiles = mutableMapOf<String, RecordResult>()

    private val disposables = CompositeDisposable()

    init {
        // Subscribes at construction, so files announced before any caller asks are still
        // recorded.
        observeAvailableRecordings()
    }

    private fun observeAvailableRecordings() {
        disposables.add(
            recordObserver
                .state
                .filterIsInstance<StreamState.Available>()
                .asObservable()
                .subscribe(
                    { failedState ->
                        failedState.results.forEach { result ->

                            val path = result.destination.lastPathSegment

                            if (path != null) {

                                // The result is stored before the name is announced, so a waiter
                                // woken by the subject already finds it in the map.
                                trackFiles[path] = result

                                // The name goes into the set before the subject emits, so a set
                                // check that misses it must have run before the emission, while
                                // the subject subscription is already live.
                                availableFiles.add(path)
                                availableFilesSubject.onNext(path)

                            } else {
                                Logger.warning("Got empty path when observing files availability")
                            }
                        }
                    },
                    { t -> Logger.warning("Error observing available recordings: $t") }
                )
        )
    }

    override fun observeTrackFiles(trackId: String): Single<Pair<String, RecordResult?>> =
        buildTrackFilesObservable(trackId)

    /**
     * Runs the same wait as observeTrackFiles, then the flag write; an error from either,
     * including a missing track, ends the chain before or without the write.
     */
    override fun markTrackFilesSaved(trackId: String): Completable =
        buildTrackFilesObservable(trackId)
            .ignoreElement()
            .andThen(markFilesSavedToDisk(trackId))
            .doOnComplete { Logger.info("Input resources available for track id: $trackId") }
            .doOnError { t -> Logger.warning("Error when waiting for input files: $t") }
            .doOnDispose { Logger.info("Stopped waiting for input files for track id: $trackId") }

    /**
     * Uses only the first DAO emission, and a missing track errors with UploadComplete. A track
     * already flagged as saved emits at once. Otherwise it needs at least one input path, errors
     * with UploadIdle when there are none, and waits for all of them; with both an audio and a
     * video path, zip fires only after both names arrive. The result is looked up by
     * inputAudioPath, or by the empty string when that is null, and may be null.
     */
    private fun buildTrackFilesObservable(trackId: String) = tracksDao
        .observeTrackById(trackId)
        .take(1)
        .firstOrError()
        .map { trackByIdResult ->
            trackByIdResult.fold(
                { track -> track },
                { throw Exceptions.propagate(UploadStatus.UploadComplete) },
            )
        }
        .flatMap { track ->
            if (track.areAllFilesSavedToDisk) Single.just(
                trackId to trackFiles[track.inputAudioPath ?: ""]
            ) else
                getTrackFilePaths(track)
                    .takeIf { it.isNotEmpty() }
                    .let { it ?: throw Exceptions.propagate(UploadStatus.UploadIdle) }
                    .let(::createFileObservables)
                    .let { Observable.zip(it) { it } }
                    .map { trackId to trackFiles[track.inputAudioPath ?: ""] }
                    .take(1)
                    .singleOrError()
        }

    private fun createFileObservables(files: List<String>) =
        files.map(::observeFileAvailable)

    /**
     * Null paths are dropped, so the list holds zero, one or two names.
     */
    private fun getTrackFilePaths(track: Track) = listOfNotNull(
        track.inputAudioPath,
        track.inputVideoPath
    )

    // Emits the file name once the file is available, whether it already is or becomes so later.
    private fun observeFileAvailable(fileName: String) =
        Observable
            .merge(
                awaitFileAvailability(fileName),
                fileAvailabilityNow(fileName)
            )
            .filter { it }
            .take(1)
            .map { fileName }

    /**
     * Snapshot taken at subscription; merge subscribes to the subject first, so a name arriving
     * between the two is caught by one or the other.
     */
    private fun fileAvailabilityNow(fileName: String) = Observable.just(
        availableFiles.contains(fileName)
    )

    private fun awaitFileAvailability(fileName: String) =
        availableFilesSubject
            .filter { requested -> requested == fileName }
            .map { true }
            .take(1)

    /**
     * The DAO write runs on the io scheduler, and completion is delivered on main.
     */
    private fun markFilesSavedToDisk(
        trackId: String,
    ) = Completable
        .fromCallable { tracksDao.setAreAllFilesSavedToDisk(trackId, true) }
        .subscribeOn(appRxSchedulers.io)
        .observeOn(appRxSchedulers.main)
        .doOnComplete { Logger.info("Successfully updated allFilesSavedToDisk for track: $trackId") }
        .doOnError { t -> Logger.warning("Error when updating allFilesSavedToDisk for track: $trackId: $t") }
}
