/*
 * Enumerates the states of a recording's lifecycle, two of which carry a countdown duration or an
 * error; isFinished is true only for Idle and Failed, not for Done.
 */
package app.recording5

sealed class RecordingState {
    object Idle : RecordingState()
    object Ready : RecordingState()
    data class CountDown(val duration: Long) : RecordingState()
    object Recording : RecordingState()
    object Saving : RecordingState()
    object Done : RecordingState()
    data class Failed(val error: Throwable) : RecordingState()

    val isFinished get() = this is Idle || this is Failed
}
