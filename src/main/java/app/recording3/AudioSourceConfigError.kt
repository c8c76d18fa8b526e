/*
 * Singleton RecorderError for a failure while configuring the audio source.
 */
package app.recording3

object AudioSourceConfigError : RecorderError("Error in configuring Audio source.")
