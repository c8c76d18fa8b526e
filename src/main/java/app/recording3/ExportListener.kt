package app.recording3

/**
 * Callbacks for an export task: a cancellation query, error reports, and progress tied to its
 * config.
 */
interface ExportListener {

    fun isCancelled() : Boolean
    fun onError(error: RecorderError)
    fun onProgress(exportConfig: ExportConfig, progress: Float)
}
