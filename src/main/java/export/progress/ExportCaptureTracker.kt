package export.progress

import Ec.c_2
import android.net.Uri
import app.recording3.CustomError
import app.recording3.RawCaptureDataExportConfig
import app.recording3.RecorderError
import app.recording3.RecordingListener
import app.state.DebugExportState
import java.util.concurrent.atomic.AtomicBoolean
import sd.q_2

/**
 * Tracks one raw-capture export. It reports progress, then either a success Uri or a failure. When
 * cancelled, it signals completion instead.
 */
internal class ExportCaptureTracker : RecordingListener {
    private val progressSubject: c_2<Float> = c_2.w0()
    private val completionSubject: c_2<Unit> = c_2.w0()
    private val resultSubject: c_2<Result<Uri>> = c_2.w0()
    /**
     * Kept in an AtomicBoolean so a cancel() made on another thread is visible to the callbacks.
     */
    private val cancelled = AtomicBoolean(false)

    /**
     * Progress jumps straight to 1 before the result is published. Raw captures report no
     * intermediate progress.
     */
    override fun onRawCaptured(rawCaptureData: RawCaptureDataExportConfig) {
        progressSubject.c(1f)
        finish(exportConfig = rawCaptureData, error = null)
    }

    /**
     * Resets progress to 0 after the capture finishes, unless the export was cancelled.
     */
    override fun onRawCaptureFinished(rawCaptureData: RawCaptureDataExportConfig) {
        if (cancelled.get()) return
        progressSubject.c(0f)
    }

    override fun isCancelled(): Boolean {
        return cancelled.get()
    }

    override fun onError(error: RecorderError) {
        finish(exportConfig = null, error = error)
    }

    fun cancel() {
        cancelled.set(true)
    }

    val completion: q_2<Unit>
        get() = completionSubject

    val result: q_2<Result<Uri>>
        get() = resultSubject

    val progress: q_2<Float>
        get() = progressSubject

    /**
     * A cancelled export emits only completion and never a result, even on error. Otherwise each
     * call publishes one Result: the error, the zip Uri, or a failure when that Uri is null.
     */
    private fun finish(exportConfig: RawCaptureDataExportConfig?, error: RecorderError?) {
        if (cancelled.get()) {
            Vg.a_2.a.a("Exporting canceled")
            completionSubject.c(Unit)
            return
        }

        if (error != null) {
            resultSubject.c(Result.failure(DebugExportState.DebugExportFailure(cause = error)))
        } else {
            val destination = exportConfig?.zipFileName
            if (destination != null) {
                resultSubject.c(Result.success(destination))
            } else {
                resultSubject.c(
                    Result.failure(
                        DebugExportState.DebugExportFailure(
                            cause = CustomError(
                                message = "Export destination Uri is null.",
                            ),
                        ),
                    ),
                )
            }
        }
    }
}
