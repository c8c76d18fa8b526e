/*
 * Turns raw-capture recording callbacks into three Rx streams: progress values, one result
 * carrying the zip destination or a wrapped error, and a completion signal that is sent only on
 * cancellation. Subscribe before the task runs, because publish relays keep no past values for
 * late subscribers. The shared cancelled flag, set by cancel, decides in finish whether a result
 * or a completion signal goes out.
 */
package export.progress

import com.jakewharton.rxrelay2.PublishRelay
import android.net.Uri
import app.recording3.CustomError
import app.recording3.RawCaptureDataExportConfig
import app.recording3.RecorderError
import app.recording3.RecordingListener
import app.state.DebugExportState
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Observable
import timber.log.Timber

internal class ExportCaptureTracker : RecordingListener {
    private val progressSubject: PublishRelay<Float> = PublishRelay.create()
    private val completionSubject: PublishRelay<Unit> = PublishRelay.create()
    private val resultSubject: PublishRelay<Result<Uri>> = PublishRelay.create()
    /**
     * Set once by cancel and never cleared; it is exposed through isCancelled and read by the
     * callbacks below.
     */
    private val cancelled = AtomicBoolean(false)

    /**
     * Progress 1 is emitted even after cancel; finish then picks completion instead of a result.
     */
    override fun onRawCaptured(rawCaptureData: RawCaptureDataExportConfig) {
        progressSubject.accept(1f)
        finish(exportConfig = rawCaptureData, error = null)
    }

    /**
     * Resets progress to 0 unless cancelled, and produces no result or completion.
     */
    override fun onRawCaptureFinished(rawCaptureData: RawCaptureDataExportConfig) {
        if (cancelled.get()) return
        progressSubject.accept(0f)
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

    val completion: Observable<Unit>
        get() = completionSubject

    val result: Observable<Result<Uri>>
        get() = resultSubject

    val progress: Observable<Float>
        get() = progressSubject

    private fun finish(exportConfig: RawCaptureDataExportConfig?, error: RecorderError?) {
        if (cancelled.get()) {
            Timber.d("Exporting canceled")
            completionSubject.accept(Unit)
            return
        }

        if (error != null) {
            resultSubject.accept(Result.failure(DebugExportState.DebugExporterProgressCallbackFailed(error = error)))
        } else {
            // A null config or zipFileName becomes a failure instead of being dropped, so result
            // subscribers still get a value on this path.
            val destination = exportConfig?.zipFileName
            if (destination != null) {
                resultSubject.accept(Result.success(destination))
            } else {
                resultSubject.accept(
                    Result.failure(
                        DebugExportState.DebugExporterProgressCallbackFailed(
                            error = CustomError(
                                error = "Export destination Uri is null.",
                            ),
                        ),
                    ),
                )
            }
        }
    }
}
