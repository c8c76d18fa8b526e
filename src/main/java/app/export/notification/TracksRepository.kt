/*
 * Looks up tracks by a list of track IDs.
 */
package app.export.notification

import app.audio.model.Track

interface TracksRepository {
    fun findTracks(tracksIds: List<String>): List<Track>
}
