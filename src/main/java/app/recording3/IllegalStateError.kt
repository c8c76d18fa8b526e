/*
 * Public singleton RecorderError with a fixed message for an illegal state.
 */
package app.recording3

object IllegalStateError : RecorderError("Illegal state.")
