/*
 * Module-internal singleton RecorderError for an unsupported video format in a media file.
 */
package app.recording3

internal object UnsupportedVideoFormatError : RecorderError("Unsupported Video format in the media file.")
