/*
 * Singleton RecorderError for audio capture failures, carrying one fixed message string.
 */
package app.recording3

object AudioCaptureError : RecorderError("Audio capture error.")
