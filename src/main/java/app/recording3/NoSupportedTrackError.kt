/*
 * Module-internal singleton RecorderError for a media file that has no supported track.
 */
package app.recording3

internal object NoSupportedTrackError : RecorderError("Cannot find supported track in media file.")
