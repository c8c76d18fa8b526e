package app.recording3

/**
 * Singleton RecorderError for a media file Uri that cannot be used.
 */
object InvalidMediaUriError : RecorderError("Invalid uri of media file.")
