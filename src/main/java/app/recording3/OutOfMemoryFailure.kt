/*
 * Public singleton RecorderError with a fixed out-of-memory message; one shared instance.
 */
package app.recording3

object OutOfMemoryFailure : RecorderError("Out of memory.")
