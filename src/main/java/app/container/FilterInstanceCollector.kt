/*
 * Drops every value that is not a camera error state, null included, without any signal
 * downstream.
 */
package app.container

import app.camera.CameraState
import kotlinx.coroutines.flow.FlowCollector

// Passes on only error states
class FilterInstanceCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This check is what lets a downstream ErrorMapCollector cast each value without failing.
        if (value is CameraState.ErrorState) {
            downstream.emit(value)
        }
    }
}
