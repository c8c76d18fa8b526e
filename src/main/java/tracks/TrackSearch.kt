/*
 * Finds one Track by passing the search input straight to getTrackByIdSafely as an id.
 */
package tracks

import app.track.dao.AbstractTrackDao
import app.audio.model.Track

class TrackSearch(private val tracksDao: AbstractTrackDao) {
    suspend fun search(input: String): Track = tracksDao.getTrackByIdSafely(input)
}
