/*
 * Implements TrackActions over two sources. Deletions go to TrackRepository, while the favorite
 * flag and search go directly to the track DAO, so the two paths may treat side effects
 * differently.
 */
package app.library.container

import app.audio.model.Track
import app.track.dao.AbstractTrackDao
import app.tracks.TrackRepository
import io.reactivex.Completable
import io.reactivex.Flowable

internal class TrackActionsImpl(private val tracksDao: AbstractTrackDao, private val trackActions: TrackRepository) :
	TrackActions {

	override fun deleteTrack(trackId: String): Completable = trackActions.deleteTrack(trackId)

	/**
	 * fromCallable defers the DAO write until subscription and turns a thrown exception into
	 * onError; nothing is written unless the Completable is subscribed.
	 */
	override fun setFavorite(trackId: String, isFavorite: Boolean): Completable =
		Completable.fromCallable { tracksDao.setFavorite(trackId, isFavorite) }

	override fun deleteTracks(trackIdList: List<String>): Completable = trackActions.deleteTracks(trackIdList)

	/**
	 * All seven filters are passed to the DAO in declaration order, and its Flowable is returned
	 * unchanged.
	 */
	override fun searchTracks(
		searchQuery: String?,
		isFavorite: Boolean?,
		isLossless: Boolean?,
		isAudio: Boolean?,
		isVideo: Boolean?,
		isWithVisualization: Boolean?,
		isWithHashtags: Boolean?
	): Flowable<List<Track>> = tracksDao.searchTracks(
		searchQuery,
		isFavorite,
		isLossless,
		isAudio,
		isVideo,
		isWithVisualization,
		isWithHashtags
	)

	companion object
}
