/*
 * Declares the track operations the library screen needs. Single and bulk deletion and the
 * favorite flag return Completables, and a multi-filter search returns a Flowable of track lists.
 */
package app.library.container

import app.audio.model.Track
import io.reactivex.Completable
import io.reactivex.Flowable

interface TrackActions {
    fun deleteTrack(trackId: String): Completable

    fun setFavorite(trackId: String, isFavorite: Boolean): Completable

    fun deleteTracks(trackIdList: List<String>): Completable

    /**
     * Every filter is nullable; how a null filter narrows the results is left to the
     * implementation.
     */
    fun searchTracks(
        searchQuery: String?,
        isFavorite: Boolean?,
        isLossless: Boolean?,
        isAudio: Boolean?,
        isVideo: Boolean?,
        isWithVisualization: Boolean?,
        isWithHashtags: Boolean?
    ): Flowable<List<Track>>
}
