/*
 * Lifecycle states of a recording, carried in RecordResult.state.
 */
package recording.result

enum class RecordState {
    CREATED, RECORDING, STOPPING, STOPPED, AVAILABLE, FAILED
}
