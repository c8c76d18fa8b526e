/*
 * Runs track edits as Rx streams: renaming, single and bulk deletion, tag updates and tag-name
 * listing. Each flow reads the current track from the DAO once, using take(1), and the mapper
 * objects turn a failed Result into a stream error. File work always comes before the database
 * write. Deletion removes the track's files, its cached copy and any example-track entry before
 * the DAO rows, so a file error leaves the rows in place.
 */
package app.tracks

import app.audio.model.Track
import app.rx.AppRxSchedulers
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.track.dao.ExampleTrackPrefs
import app.track.dao.TagFrequency
import app.track.dao.TagRepository
import app.util.Result
import app.util.fold
import app.validation.FileNameValidator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.exceptions.Exceptions

class TrackRepository(
    private val tracksDao: AbstractTrackDao,
    private val trackTagDao: TagRepository,
    private val filesManager: TrackStorage,
    private val fileNameValidator: FileNameValidator,
    private val exampleTracksConfigDao: ExampleTrackPrefs,
    private val appRxSchedulers: AppRxSchedulers,
) {

    /**
     * singleOrError fails the Completable if the stream ends without a track. A null input audio
     * path skips the whole rename and completes normally.
     */
    fun renameTrack(trackId: String, newTitle: String): Completable = tracksDao
        .observeTrackById(trackId)
        .take(1)
        .singleOrError()
        .map(TrackNameMapper::invoke)
        .doOnSuccess { inputAudioPath ->
            inputAudioPath?.let {
                // The cached copy is deleted before the rename and is not restored if the rename
                // fails.
                filesManager.deleteCachedTrack(trackId)
                // The sanitized title is used for both the file name and the stored title.
                val sanitizedNewTitle = fileNameValidator.sanitize(newTitle)
                val file =
                    filesManager.renameTrackFile(trackId, it, sanitizedNewTitle)
                        ?: throw Exceptions.propagate(Exception("Track file hasn't been renamed"))
                // Only the file's name is stored as the audio path, not its full path.
                tracksDao.updateTrackTitleAndAudioPath(
                    trackId = trackId,
                    newTitle = sanitizedNewTitle,
                    newAudioPath = file.name,
                )
                // Reads back the row as updated and passes it to saveTrack.
                val track = tracksDao.getTrackById(trackId)
                tracksDao.saveTrack(track)
            }
        }
        .ignoreElement()

    // Used by both single and bulk deletion
    private fun removeSingleTrackFile(track: Track) {
        filesManager.deleteTrackFiles(track.trackId)
        filesManager.deleteCachedTrack(track.trackId)
        track.demoTrackIdentifier?.let { demoKey ->
            exampleTracksConfigDao.removeExampleTrack(demoKey)
        }
    }

    private fun createDeleteTrackCompletable(trackId: String): Completable {
        return Completable.fromCallable { deleteTrackFromDao(trackId) }
    }

    private fun deleteTrackFromDao(trackId: String) {
        tracksDao.deleteTrack(trackId)
    }

    /**
     * If the stream ends with no track, flatMapCompletable never runs, and the Completable
     * completes without deleting anything.
     */
    fun deleteTrack(trackId: String): Completable = tracksDao
        .observeTrackById(trackId)
        .take(1)
        .map(TrackResultMapper::invoke)
        .map(::removeSingleTrackFile)
        .flatMapCompletable { createDeleteTrackCompletable(trackId) }

    /**
     * Each track's files are removed in parallel on the io scheduler. toList waits for all of them
     * before one DAO call deletes every id in trackIdList, including ids that matched no track.
     */
    fun deleteTracks(trackIdList: List<String>): Completable = tracksDao
        .observeTracksByIdsSafely(trackIdList)
        .take(1)
        .map(TrackListResultMapper::invoke)
        .flatMapIterable(TrackListFlattener::invoke)
        .parallel()
        .runOn(appRxSchedulers.io)
        .map(::removeSingleTrackFile)
        .sequential()
        .toList()
        .flatMapCompletable { createDeleteTracksCompletable(trackIdList) }

    private fun createDeleteTracksCompletable(trackIdList: List<String>): Completable {
        return Completable.fromCallable { deleteTracksFromDao(trackIdList) }
    }

    private fun deleteTracksFromDao(trackIdList: List<String>) {
        tracksDao.deleteTracks(trackIdList)
    }

    /**
     * The DAO update runs only when the Completable is subscribed, on the subscriber's thread.
     */
    fun updateTags(trackId: String, newTags: String): Completable {
        return Completable.fromCallable { updateTagsInDao(trackId, newTags) }
    }

    private fun updateTagsInDao(trackId: String, newTags: String) {
        tracksDao.updateTrackTags(trackId, newTags, trackTagDao)
    }

    fun getAllTagNames(): Flowable<List<String>> = trackTagDao
        .getMostFrequentTagsSafely()
        .map(TagNameMapper::invoke)

    /**
     * Drops the leading '#' that stored tags carry: "#rock" gives "rock", the name the rename
     * screen writes back after its own '#'.
     */
    private object TagNameMapper : (List<TagFrequency>) -> List<String> {
        override fun invoke(tagTrackNameFrequencyList: List<TagFrequency>): List<String> =
            tagTrackNameFrequencyList.map { it.tag.removePrefix("#") }
    }

    /**
     * Unwraps a single-track Result and rethrows its failure, so the stream errors and deletes
     * nothing.
     */
    private object TrackResultMapper : (Result<Track>) -> Track {
        override fun invoke(track: Result<Track>): Track = track.fold(
            onSuccess = TrackIdentity::invoke,
            onFailure = TrackErrorHandler::invoke,
        )

        object TrackIdentity : (Track) -> Track {
            override fun invoke(track: Track): Track = track
        }

        object TrackErrorHandler : (Throwable) -> Track {
            /**
             * The return type exists only to fit the function type; this always throws.
             */
            override fun invoke(error: Throwable): Track = throw Exceptions.propagate(error)
        }
    }

    /**
     * Same unwrapping for a bulk load. A failure stops the whole batch before any file is deleted.
     */
    private object TrackListResultMapper : (Result<List<Track>>) -> List<Track> {
        override fun invoke(tracks: Result<List<Track>>): List<Track> = tracks.fold(
            onSuccess = TrackListIdentity::invoke,
            onFailure = TrackListErrorHandler::invoke,
        )

        object TrackListIdentity : (List<Track>) -> List<Track> {
            override fun invoke(track: List<Track>): List<Track> = track
        }

        object TrackListErrorHandler : (Throwable) -> List<Track> {
            override fun invoke(error: Throwable): List<Track> = throw Exceptions.propagate(error)
        }
    }

    /**
     * Yields the track's input audio path, which may be null, not its title.
     */
    private object TrackNameMapper : (Result<Track>) -> String? {
        override fun invoke(track: Result<Track>): String? = track.fold(
            onSuccess = TrackNameIdentity::invoke,
            onFailure = TrackNameErrorHandler::invoke,
        )

        object TrackNameIdentity : (Track) -> String? {
            override fun invoke(track: Track): String? = track.inputAudioPath
        }

        object TrackNameErrorHandler : (Throwable) -> String? {
            override fun invoke(error: Throwable): String? = throw Exceptions.propagate(error)
        }
    }

    /**
     * Identity mapping, so flatMapIterable emits each track of the list on its own.
     */
    private object TrackListFlattener : (List<Track>) -> Iterable<Track> {
        override fun invoke(tracks: List<Track>): Iterable<Track> = tracks
    }
}
