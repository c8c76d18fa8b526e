/*
 * Serves track lookups by passing the ID list straight to the DAO's getTracksByIdsSafely, without
 * filtering or reordering.
 */
package app.export.notification

import app.audio.model.Track
import app.track.dao.AbstractTrackDao

class TracksRepositoryImpl(
    private val tracksDao: AbstractTrackDao
): TracksRepository {

    override fun findTracks(tracksIds: List<String>): List<Track> =
            tracksDao.getTracksByIdsSafely(tracksIds)
}
