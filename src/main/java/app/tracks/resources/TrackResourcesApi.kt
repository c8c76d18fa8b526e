package app.tracks.resources

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import recording.result.RecordResult

interface TrackResourcesApi {
    /**
     * Emits the track id with the audio file's recording result, or null.
     */
    fun observeTrackFiles(trackId: String): Single<Pair<String, RecordResult?>>
    fun markTrackFilesSaved(trackId: String): Completable
}
