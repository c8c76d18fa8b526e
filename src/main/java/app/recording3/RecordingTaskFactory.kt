/*
 * Wraps raw capture data and an optional listener in an ExportJob, returned only as a Runnable.
 */
package app.recording3

import app.audio.capture.ExportJob

object RecordingTaskFactory {

    fun createExportTask(
        rawCaptureData: RawCaptureDataExportConfig,
        exportProgressListener: RecordingListener?
    ): Runnable = ExportJob(rawCaptureData, exportProgressListener)
}
