/*
 * Acts as the success branch of TrackResultMapper and returns the given Track unchanged.
 */
package app.trackdetails

import app.audio.model.Track

internal object IdentityTrackMapper : (Track) -> Track {

    override fun invoke(track: Track): Track {
        return track
    }

}
