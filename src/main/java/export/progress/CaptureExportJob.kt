/*
 * Wraps a raw-capture export task built from the config and tracker: start runs it on the calling
 * thread, and cancel only sets the tracker's flag.
 */
package export.progress

import app.recording3.RawCaptureDataExportConfig
import app.recording3.RecordingTaskFactory

internal class CaptureExportJob(exportConfig: RawCaptureDataExportConfig, private val progressCallback: ExportCaptureTracker) : Cancellable {

    val exportRunnable: Runnable = RecordingTaskFactory.createExportTask(exportConfig, progressCallback)

    fun start() {
        exportRunnable.run()
    }

    override fun cancel() {
        progressCallback.cancel()
    }
}
