/*
 * Declares two per-track operations: one reads a track's file result, the other marks its files as
 * saved.
 */
package app.tracks.resources

import io.reactivex.Completable
import io.reactivex.Single
import recording.result.RecordResult

interface TrackResourcesApi {
    fun observeTrackFiles(trackId: String): Single<Pair<String, RecordResult?>>
    fun markTrackFilesSaved(trackId: String): Completable
}
