/*
 * Failure types returned in thumbnail results rather than thrown by createMetadata.
 */
package app.track.thumbnail

sealed class ThumbnailError(message: String) : Throwable(message) {
    data class NoTrackPath(override val message: String) : ThumbnailError(message)
}
