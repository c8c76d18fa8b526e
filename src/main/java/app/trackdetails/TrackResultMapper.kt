package app.trackdetails

import app.audio.model.Track
import app.util.Result
import app.util.fold

/** Unwraps the track of a result, failing when the result holds an error. */
internal object TrackResultMapper : (Result<Track>) -> Track {

    override fun invoke(trackResult: Result<Track>): Track {
        // A success returns its track unchanged. A failure throws instead of returning.
        return trackResult.fold(IdentityTrackMapper, ErrorPropagator)
    }

}
