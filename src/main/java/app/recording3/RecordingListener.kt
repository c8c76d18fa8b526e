/*
 * Callback contract for raw-capture events and errors; cancellation is polled through isCancelled
 * rather than pushed to the caller.
 */
package app.recording3

interface RecordingListener {

    fun onRawCaptured(rawCaptureData: RawCaptureDataExportConfig)

    fun onRawCaptureFinished(rawCaptureData: RawCaptureDataExportConfig)

    fun isCancelled(): Boolean

    fun onError(error: RecorderError)
}
