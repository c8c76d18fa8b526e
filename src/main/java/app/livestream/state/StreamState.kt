package app.livestream.state

import recording.result.RecordResult

/**
 * Recording, Available and Stopped each carry a set of RecordResult; Failed carries nothing.
 */
sealed class StreamState {
    object Failed : StreamState()
    class Recording(val results: Set<RecordResult>) : StreamState()
    class Available(val results: Set<RecordResult>) : StreamState()
    class Stopped(val results: Set<RecordResult>) : StreamState()
}
