/*
 * Module-internal singleton RecorderError for an unsupported audio format in a media file.
 */
package app.recording3

internal object UnsupportedAudioFormatError : RecorderError("Unsupported Audio format in the media file.")
