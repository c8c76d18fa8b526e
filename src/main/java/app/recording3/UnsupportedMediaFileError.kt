/*
 * Module-internal singleton RecorderError with a fixed message for an unsupported media file.
 */
package app.recording3

internal object UnsupportedMediaFileError : RecorderError("Unsupported Media file.")
