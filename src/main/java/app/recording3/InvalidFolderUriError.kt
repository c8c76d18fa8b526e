package app.recording3

/**
 * Singleton RecorderError for a folder Uri that cannot be used.
 */
object InvalidFolderUriError : RecorderError("Invalid folder uri.")
