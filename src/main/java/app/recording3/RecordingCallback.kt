package app.recording3

/**
 * Both error callbacks take the sealed RecorderError, or null when capture ended without one.
 */
interface RecordingCallback {

    fun onRecoverableError(error: RecorderError?)
    fun onError(error: RecorderError?)

    fun onStarted()
    fun onRecordRequestCompleted(recordRequest: Recorder)
    fun onCompleted()
    fun onCancelled()
    fun onBitrateChanged(currentBitrate: Int, expectedBitrate: Int)
}
