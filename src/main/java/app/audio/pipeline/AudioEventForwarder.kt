/*
 * Adapts recorder callbacks onto four app observers. Each RecordingCallback and
 * MeasurementListener event is passed to exactly one observer method, with its arguments unchanged
 * and no filtering, buffering or thread switching.
 */
package app.audio.pipeline

import recorder.InternalRecordObserver
import app.audio.measure.InternalArtemisAudioMeasureObserver
import capture.CaptureEventObserver
import app.livestream3.InternalLivestreamObserver
import app.media.AudioMeasurement
import app.recording3.MeasurementListener
import app.recording3.RecorderError
import app.recording3.Recorder as RecordRequest
import app.recording3.RecordingCallback

class AudioEventForwarder(
    private val audioMeasureObserver: InternalArtemisAudioMeasureObserver,
    private val captureObserver: CaptureEventObserver,
    private val recordObserver: InternalRecordObserver,
    private val liveStreamObserver: InternalLivestreamObserver,
) : RecordingCallback, MeasurementListener {

    override fun onStarted() = liveStreamObserver.onLiveStreamDrainingStarted()
    /**
     * Both error callbacks pass a possibly null RecorderError through unchanged, so the receiving
     * observers must accept null.
     */
    override fun onRecoverableError(error: RecorderError?) = captureObserver.notifyCaptureStopped(error)
    override fun onMeasurement(measure: AudioMeasurement) = audioMeasureObserver.onAudioMeasure(measure)
    /**
     * The completed request is forwarded as the same object reference, so the record observer sees
     * the recorder's own instance.
     */
    override fun onRecordRequestCompleted(recordRequest: RecordRequest) = recordObserver.onRequestStateChanged(recordRequest)
    override fun onCompleted() = liveStreamObserver.onLiveStreamStarted()
    /**
     * Both bitrate values are forwarded in the same order, current then expected.
     */
    override fun onBitrateChanged(currentBitrate: Int, expectedBitrate: Int) = liveStreamObserver.onLiveStreamThroughputChanged(currentBitrate, expectedBitrate)
    override fun onError(error: RecorderError?) = liveStreamObserver.onLiveStreamStopped(error)
    override fun onCancelled() = captureObserver.notifyCaptureStarted()
}
