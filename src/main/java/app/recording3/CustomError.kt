/*
 * RecorderError whose message is free text supplied by the caller.
 */
package app.recording3

data class CustomError(private val error: String) : RecorderError(error)
