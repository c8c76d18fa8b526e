package app.recording3

/**
 * Singleton RecorderError for media codec use in an invalid state.
 */
object InvalidCodecStateError : RecorderError("Invalid media codec state.")
