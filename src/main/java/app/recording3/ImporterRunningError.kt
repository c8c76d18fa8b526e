package app.recording3

/**
 * Singleton RecorderError reported when the media importer is already running.
 */
object ImporterRunningError : RecorderError("MediaImporter is running.")
