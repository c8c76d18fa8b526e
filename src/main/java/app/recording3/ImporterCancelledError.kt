package app.recording3

/**
 * Singleton RecorderError reported when the media importer has been cancelled.
 */
object ImporterCancelledError : RecorderError("MediaImporter is cancelled.")
