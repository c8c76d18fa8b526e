package app.recording3

/**
 * Both error callbacks take the sealed RecorderError, so a when over it can be exhaustive.
 */
interface RecordingCallback {

    fun onRecoverableError(error: RecorderError)
    fun onError(error: RecorderError)

    fun onStarted()
    fun onRecordRequestCompleted(recordRequest: Recorder)
    fun onCompleted()
    fun onCancelled()
    fun onBitrateChanged(currentBitrate: Int, expectedBitrate: Int)
}
