/*
 * Singleton RecorderError signalling that an active audio source has gone away.
 */
package app.recording3

object AudioSourceLostError : RecorderError("Audio source lost.")
