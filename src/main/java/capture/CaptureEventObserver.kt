package capture

import app.camera.CameraState
import app.camera.CameraStateSource
import app.recording3.RecorderError
import app.scope.ScopeHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.errors.toArtemisException
import timber.log.Timber

/**
 * Publishes capture start, stop and failure events as a shared flow.
 */
class CaptureEventObserver(
    private val coroutineScope: ScopeHolder
) : CameraStateSource {

    /**
     * With no replay or buffer, events emitted while nobody collects are lost, and emit suspends
     * until every collector has taken the event.
     */
    private val events = MutableSharedFlow<CameraState>()

    override fun getState(): SharedFlow<CameraState> = events.asSharedFlow()

    /**
     * Emits [CameraState.Idle] once capture has started.
     */
    fun notifyCaptureStarted() {
        // Emitting from a launched coroutine keeps callers from suspending on slow collectors.
        coroutineScope.launch {
            Timber.d("Received event: Capture started")
            events.emit(CameraState.Idle)
        }
    }

    /**
     * Emits [CameraState.Ready] once capture has stopped, or an error state
     * when it stopped because of [error].
     */
    fun notifyCaptureStopped(error: RecorderError?) {
        coroutineScope.launch {
            if (error == null) {
                Timber.d("Received event: Capture stopped")
                events.emit(CameraState.Ready)
            } else {
                Timber.d("Received event: Capture failed")
                // The recorder error is mapped so collectors receive it inside the error state.
                events.emit(CameraState.ErrorState(error.toArtemisException()))
            }
        }
    }

}
