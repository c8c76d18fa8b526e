/*
 * Turns per-recorder state changes into session-level StreamState events published on a shared
 * flow. beginSession sets how many requests the session expects and drops buffered results, then
 * onRequestStateChanged maps each Recorder to a RecordResult and routes it by state. RECORDING,
 * STOPPED and AVAILABLE results gather in a pending set, and an event fires only once as many
 * results share that state as were expected. Emissions run in coroutines launched on the held
 * scope.
 */
package recorder

import app.recording3.Recorder
import app.recording.mapping.toRecordingInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.logging.Logger
import app.livestream.state.StateSource
import app.livestream.state.StreamState
import recording.result.RecordResult
import app.scope.ScopeHolder

class InternalRecordObserver(
    private val coroutineScope: ScopeHolder
) : StateSource {
    private var expectedRequestCount = 0
    /**
     * With no replay or buffer, an event emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<StreamState>()
    private val eventFlow = events.asSharedFlow()
    /**
     * A set, so a result equal to one already held is not added twice and cannot raise the count.
     */
    private val pendingRequests = mutableSetOf<RecordResult>()

    override val state: SharedFlow<StreamState>
        get() = eventFlow

    fun beginSession(recordRequestSize: Int) {
        Logger.log("Artemis record requests size: $recordRequestSize")

        expectedRequestCount = recordRequestSize
        // Stale results from an earlier session would otherwise count toward the new total.
        pendingRequests.clear()
    }

    fun onRequestStateChanged(
        recordRequest: Recorder
    ) {
        Logger.log("Artemis received request state: ${recordRequest.state}")

        when (recordRequest.state) {
            Recorder.RecorderState.RECORDING ->
                handleRecordingState(
                    recordRequest.toRecordingInfo()
                )

            Recorder.RecorderState.STOPPED ->
                handleStoppedState(
                    recordRequest.toRecordingInfo()
                )

            Recorder.RecorderState.AVAILABLE ->
                handleAvailableState(
                    recordRequest.toRecordingInfo()
                )

            // Not collected: one failure emits Failed at once, and the pending set is left as it
            // is.
            Recorder.RecorderState.FAILED ->
                handleFailedState()

            else -> Unit
        }
    }

    // Runs the block once every request of the session has reached the same state
    private fun collectRequests(
        recordRequest: RecordResult,
        block: (Set<RecordResult>) -> Unit
    ) {
        pendingRequests.add(recordRequest)

        val completedRequests =
            pendingRequests.filter {
                it.state == recordRequest.state
            }.toSet()

        // With audio and video, the expected count is 2: the first RECORDING result gives 1 and
        // emits nothing, and the second gives 2, so both are removed and sent together.
        if (completedRequests.size == expectedRequestCount) {
            pendingRequests.removeAll(completedRequests)

            block(completedRequests)
        }
    }

    private fun handleAvailableState(
        recordRequest: RecordResult
    ) {
        collectRequests(recordRequest) { requests ->
            coroutineScope.launch {
                events.emit(StreamState.Available(requests))
            }
        }
    }

    private fun handleFailedState() =
        coroutineScope.launch { events.emit(StreamState.Failed) }

    private fun handleRecordingState(
        recordRequest: RecordResult
    ) {
        collectRequests(recordRequest) { requests ->
            coroutineScope.launch {
                events.emit(StreamState.Recording(requests))
            }
        }
    }

    private fun handleStoppedState(
        recordRequest: RecordResult
    ) {
        collectRequests(recordRequest) { requests ->
            coroutineScope.launch {
                events.emit(StreamState.Stopped(requests))
            }
        }
    }
}
