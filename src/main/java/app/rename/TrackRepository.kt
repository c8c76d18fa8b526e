/*
 * The operations the rename screen needs: load frequent tags, save a track's tags, and rename a
 * track.
 */
package app.rename

import io.reactivex.Completable
import io.reactivex.Flowable


interface TrackRepository {
    fun getFrequentTags(): Flowable<List<String>>
    fun setTags(trackId: String, newTag: String): Completable
    fun renameTrack(trackId: String, newTitle: String): Completable
}
