/*
 * Runs a general export task built by the factory on the calling thread; cancel only sets the
 * progress tracker's cancelled flag.
 */
package export.progress

import app.recording3.ExportConfig
import app.recording3.ExportTaskFactory

internal class ExportJob(exportConfig: ExportConfig, private val progressCallback: ExportProgressTracker) : Cancellable {

    val exportRunnable: Runnable = ExportTaskFactory.createExportTask(exportConfig, progressCallback)

    fun start() {
        exportRunnable.run()
    }

    override fun cancel() {
        progressCallback.cancel()
    }
}
