/*
 * Unwraps camera error states into their exceptions for a downstream collector.
 */
package app.container

import app.camera.CameraState
import com.zalsalin.dolbyon.artemis.exception.ArtemisException
import kotlinx.coroutines.flow.FlowCollector

// Maps an error state to its exception
class ErrorMapCollector(private val downstream: FlowCollector<ArtemisException>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any value that is not an error state, so input
        // must be filtered first.
        downstream.emit((value as CameraState.ErrorState).error)
    }
}
