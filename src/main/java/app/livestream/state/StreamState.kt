package app.livestream.state

import recording.result.RecordResult

/**
 * Completed, Failed and Partial each carry a set of RecordResult; Idle carries nothing.
 */
sealed class StreamState {
    object Idle : StreamState()
    class Completed(val results: Set<RecordResult>) : StreamState()
    class Failed(val results: Set<RecordResult>) : StreamState()
    class Partial(val results: Set<RecordResult>) : StreamState()
}
