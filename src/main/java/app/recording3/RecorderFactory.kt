package app.recording3

import app.capture.AVCaptureImpl

/**
 * Creates the Recorder2 implementation, AVCaptureImpl, and passes on unprocessed-audio support.
 */
object RecorderFactory {
    fun createRecorder(unprocessedAudioSupported: Boolean): Recorder2 {
        return AVCaptureImpl(unprocessedAudioSupported)
    }
}
