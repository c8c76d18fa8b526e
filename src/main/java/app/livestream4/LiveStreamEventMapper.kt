/*
 * Turns stream connection events into RecordingCallback calls, which are launched on uiScope
 * rather than made on the reporting thread. Error events run errorHandler and then report a fixed
 * error type. A success event calls successHandler directly on the caller's thread. Bitrate
 * updates are forwarded with the expected bitrate, and the first one also reports completion.
 */
package app.livestream4

import app.recording3.OutOfMemoryFailure
import app.recording3.RecordingCallback
import app.recording3.ServerAuthenticationError
import app.recording3.ServerConnectionError
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LiveStreamEventMapper(
    private val uiScope: CoroutineScope,
    private val listener: RecordingCallback?,
    private val expectedBitrate: Int,
    private val successHandler: () -> Unit,
    private val errorHandler: () -> Unit
) : LiveStreamEventListener {
    /**
     * The first bitrate update clears this, so onCompleted is reported once even if updates race.
     */
    private val startPending = AtomicBoolean(true)
    private var bitrate : Long = 0
    private var offset = 0.0
    private fun reportCallback(block: () -> Unit) = uiScope.launch { block() }
    private fun reportProgress() {
        if (startPending.compareAndSet(true, false))
            reportCallback { listener?.onCompleted() }
        // The listener receives (offset + bitrate) truncated to Int, paired with expectedBitrate.
        reportCallback { listener?.onBitrateChanged(
            (offset + bitrate).toInt(),
            expectedBitrate)
        }
    }
    override fun onError(reason: String) {
        reportCallback {
            errorHandler()
            listener?.onError(ServerConnectionError)
        }
    }
    override fun onStreamEnded() {
        reportCallback {
            errorHandler()
            listener?.onError(OutOfMemoryFailure)
        }
    }
    override fun onStopped() {
        reportCallback {
            errorHandler()
            listener?.onError(ServerAuthenticationError)
        }
    }
    override fun onConnected() {
        // no-op
    }
    override fun onSuccess() {
        successHandler()
    }
    override fun onBitrateChanged(bitrate: Long) {
        this.bitrate = bitrate
        reportProgress()
    }
    override fun onStreamUrl(url: String) {
        // no-op
    }
    override fun onStatusReset() {
        // Reports onError with null rather than an error type.
        reportCallback { listener?.onError(null) }
    }
}
