package app.recording3

import app.audio.capture.AVExporter

/**
 * Builds an export task as a plain Runnable backed by AVExporter, so the caller chooses the
 * thread.
 */
object ExportTaskFactory {

    fun createExportTask(exportConfig: ExportConfig, listener: ExportListener): Runnable {
        return AVExporter(exportConfig, listener)
    }

}
