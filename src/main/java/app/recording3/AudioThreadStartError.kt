/*
 * Singleton RecorderError for when the audio capture thread fails to start.
 */
package app.recording3

object AudioThreadStartError : RecorderError("Audio Thread cannot be started.")
