/*
 * Turns export listener callbacks into Rx streams of progress, one Result holding the destination
 * Uri or a wrapped error, and a completion signal sent on cancellation. Progress values pass
 * through until one reaches 1, which triggers finish; errors go straight to finish. The cancelled
 * flag, set by cancel, switches both paths to emitting completion instead, and the relays keep no
 * past values, so subscribe first.
 */
package export.progress

import com.jakewharton.rxrelay2.PublishRelay
import android.net.Uri
import app.recording3.CustomError
import app.recording3.ExportConfig
import app.recording3.RecorderError
import app.recording3.ExportListener
import app.state.DebugExportState
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Observable
import timber.log.Timber

internal class ExportProgressTracker : ExportListener {
    private val progressSubject: PublishRelay<Float> = PublishRelay.create()
    private val completionSubject: PublishRelay<Unit> = PublishRelay.create()
    private val resultSubject: PublishRelay<Result<Uri>> = PublishRelay.create()
    private val cancelled = AtomicBoolean(false)

    /**
     * After cancel, each further progress call emits completion again, so subscribers may see
     * several completion events.
     */
    override fun onProgress(config: ExportConfig, progress: Float) {
        if (cancelled.get()) {
            Timber.d("Exporting canceled")
            completionSubject.accept(Unit)
            return
        }

        progressSubject.accept(progress)

        // For example, 0.5 is only forwarded, while 1.0 is forwarded and then produces the result;
        // values above 1 also finish.
        if (progress >= 1f) {
            finish(config, null)
        }
    }

    override fun isCancelled(): Boolean {
        return cancelled.get()
    }

    /**
     * Errors arrive without a config, so finish logs a null destination.
     */
    override fun onError(error: RecorderError) {
        finish(null, error)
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

    private fun finish(exportConfig: ExportConfig?, error: RecorderError?) {
        Timber.d("Exporting finished. Output file: ${exportConfig?.destination}. Error: ${error?.message}")

        // Checked after the log call, so cancelled runs still leave a log line.
        if (cancelled.get()) {
            Timber.d("Exporting canceled")
            completionSubject.accept(Unit)
            return
        }

        if (error != null) {
            // Errors are wrapped as InstantExporterProgressCallbackFailed here, while raw captures
            // use DebugExporterProgressCallbackFailed.
            resultSubject.accept(Result.failure(DebugExportState.InstantExporterProgressCallbackFailed(error = error)))
        } else {
            val destination = exportConfig?.destination
            if (destination != null) {
                resultSubject.accept(Result.success(destination))
            } else {
                resultSubject.accept(
                    Result.failure(
                        DebugExportState.InstantExporterProgressCallbackFailed(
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
