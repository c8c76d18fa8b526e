package app.track.thumbnail

/**
 * Metadata for a produced track thumbnail path.
 */
data class TrackMetadata(val thumbnailPath: String?, private val isVideo: Boolean)
