/*
 * Singleton RecorderError raised when the audio device is already taken.
 */
package app.recording3

object AudioDeviceInUseError : RecorderError("Audio Device in use.")
