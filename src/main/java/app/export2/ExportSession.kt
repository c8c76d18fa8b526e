/*
 * Runs one export at a time, either a bulk export or a raw capture export, each built by its own
 * factory and reporting to its own tracker. Progress, result and completion from the two trackers
 * are combined with amb, so the tracker that emits first is the one followed. Start calls record
 * the running job so cancel can reach it.
 */
package app.export2

import android.net.Uri
import app.recording3.ExportConfig
import app.recording3.RawCaptureDataExportConfig
import app.recording3.RecordingListener
import app.state.DebugExportState
import export.progress.ExportCaptureTracker
import export.progress.CaptureExportJob
import export.progress.Cancellable
import export.progress.ExportJob
import export.progress.ExportProgressTracker
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class ExportSession(
    private val exporterFactory: (ExportConfig, ExportProgressTracker) -> ExportJob?,
    private val exporterProgressCallback: ExportProgressTracker,
    private val debugExporterFactory: (RawCaptureDataExportConfig, RecordingListener) -> CaptureExportJob?,
    private val debugExporterProgressCallback: ExportCaptureTracker,
) : BulkExporter {

    private var currentExporter: Cancellable? = null
    private val progress: BehaviorSubject<Float> = BehaviorSubject.createDefault(0.0f)

    init {
        // Subscribed once at construction, so with amb only the tracker that emits progress first
        // is forwarded for the whole session, and its terminal event also ends the subject.
        exporterProgressCallback.progress.ambWith(debugExporterProgressCallback.progress).subscribe(progress)
    }

    private fun observeExportUri(): Observable<Result<Uri>> {

        // 'take(1)' so that we get one result and the chain ends
        val completed = exporterProgressCallback.completion.ambWith(debugExporterProgressCallback.completion).take(1).map {
            Result.failure<Uri>(DebugExportState.DebugExportStopped)
        }

        // Whichever comes first wins: a result from either tracker, or a completion turned into a
        // DebugExportStopped failure; each side takes one item, so at most one value is emitted.
        return exporterProgressCallback.result.ambWith(debugExporterProgressCallback.result).take(1).ambWith(
            completed
        )
    }

    override fun getProgress(): Observable<Float> = progress

    override fun cancel() {
        currentExporter?.cancel()
    }

    override fun getResults(): Observable<Result<Uri>> {
        return observeExportUri()
    }

    override fun exportTrack(exportConfig: RawCaptureDataExportConfig) {
        // A null from the factory throws DebugExportIdle to the caller, and nothing is recorded or
        // started.
        val exporter = (debugExporterFactory(
            exportConfig,
            debugExporterProgressCallback
        ) ?: throw DebugExportState.DebugExportIdle)

        // Recorded before start so a cancel during start reaches this job; an earlier job is
        // replaced without being cancelled.
        currentExporter = exporter
        exporter.start()
    }

    override fun exportBulk(exportConfig: ExportConfig) {
        val exporter = (exporterFactory(
            exportConfig,
            exporterProgressCallback
        ) ?: throw DebugExportState.DebugExportIdle)

        currentExporter = exporter
        exporter.start()
    }
}
