package app.recording3

/**
 * Singleton RecorderError for media codec calls rejected because of invalid arguments.
 */
object IllegalCodecArgumentsError : RecorderError("Illegal media codec arguments.")
