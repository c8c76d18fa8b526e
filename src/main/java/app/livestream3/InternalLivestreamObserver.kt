/*
 * Turns livestream callbacks into a flow of stream states: each callback logs and launches a
 * coroutine in the held scope that emits a state into a shared flow, whose consumers see it with
 * consecutive duplicates removed. Start maps to Playing, draining to Idle, a clean stop to Paused,
 * a failed stop to Failed, and throughput changes carry both bitrates.
 */
package app.livestream3

import app.errors.toArtemisException
import app.recording3.RecorderError
import app.scope.ScopeHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.logging.Logger
import playback.StreamState
import playback.StreamStateSource

class InternalLivestreamObserver(
    private val coroutineScope: ScopeHolder,
) : StreamStateSource {
    /**
     * With no replay or buffer, a state emitted while nobody collects is dropped, and emit waits
     * for active collectors.
     */
    private val mutableEvents = MutableSharedFlow<StreamState>()
    private val events = mutableEvents.asSharedFlow().distinctUntilChanged()

    override val states: Flow<StreamState> = events

    fun onLiveStreamStarted() {
        Logger.log("Received event: Livestream started")

        coroutineScope.launch {
            mutableEvents.emit(StreamState.Playing)
        }
    }

    fun onLiveStreamStopped(error: RecorderError?) {
        coroutineScope.launch {
            // A null error means a normal stop; otherwise the recorder error is converted into the
            // failure carried by Failed.
            if (error == null) {
                Logger.log("Received event: Livestream stopped")

                mutableEvents.emit(StreamState.Paused)
            } else {
                Logger.log("Received event: Livestream failed ${error.message}")

                mutableEvents.emit(
                    StreamState.Failed(
                        error.toArtemisException(),
                    ),
                )
            }
        }
    }

    fun onLiveStreamThroughputChanged(
        currentBitrate: Int,
        expectedBitrate: Int,
    ) {
        Logger.log("Received event: Livestream throughput changed, current bitrate $currentBitrate and expected $expectedBitrate")

        coroutineScope.launch {
            mutableEvents.emit(
                StreamState.ThroughputChanged(
                    currentBitrate,
                    expectedBitrate,
                ),
            )
        }
    }

    fun onLiveStreamDrainingStarted() {
        Logger.log("Received event: Livestream draining started")

        coroutineScope.launch {
            mutableEvents.emit(StreamState.Idle)
        }
    }
}
