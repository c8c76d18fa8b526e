/*
 * Acts as the error branch of TrackResultMapper: it never returns a Track and always throws
 * Exceptions.propagate(UploadStatus.UploadComplete), whatever throwable it receives.
 */
package app.trackdetails

import app.audio.model.Track
import app.state.UploadStatus
import io.reactivex.exceptions.Exceptions

internal object ErrorPropagator : (Throwable) -> Track {

    override fun invoke(throwable: Throwable): Track {
        throw Exceptions.propagate(UploadStatus.UploadComplete)
    }

}
