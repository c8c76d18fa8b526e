package capture

import app.camera.CameraController
import app.livestream.state.LiveSink
import app.recording3.Recorder2
import app.recording3.VideoPreviewConfig
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import timber.log.Timber

/**
 * Starts and stops Artemis audio and video capture as the camera
 * becomes available or goes away.
 */
internal class CaptureSessionController(
    private val capture: Recorder2,
    private val recordController: LiveSink
) : CameraController {

    /**
     * Stops the running capture unless the record controller
     * still reports being connected.
     */
    override fun stop() {
        // Capture keeps running while the record controller reports being connected.
        if (capture.isRecording() && !recordController.isConnected) {
            capture.stop()
            Timber.d("Artemis audio capture stopped")
        }
    }

    /**
     * Starts audio-only capture when nothing is being captured.
     */
    override fun pause() {
        // Audio-only capture starts only when nothing is running, so an active video capture is
        // left alone.
        if (!capture.isRecording()) {
            resumeArtemisAudio()
        }
    }

    /**
     * Restarts capture with video from the given camera and surface.
     */
    override fun start(
        device: CameraDevice,
        surfaceTexture: SurfaceTexture,
        characteristics: CameraCharacteristics,
    ) {
        // In case Audio only mode was active
        if (capture.isRecording()) {
            // Capture is stopped before being reconfigured, because the video preview is set up
            // only in a fresh start.
            capture.stop()
        }
        resumeArtemisVideo(
            device,
            surfaceTexture,
            characteristics,
        )
    }

    /**
     * Stops the running capture unless the record controller
     * is still streaming.
     */
    override fun release() {
        // This checks streaming, not connection as stop does, so capture can end here while still
        // connected.
        if (capture.isRecording() && !recordController.isStreaming) {
            capture.stop()
            Timber.d("Artemis video capture stopped")
        }
    }

    private fun resumeArtemisAudio() {
        // Passing a null preview config is what makes this capture audio-only.
        capture.configurePreview(null)
        capture.start()
        Timber.d("Artemis audio capture started")
    }

    private fun resumeArtemisVideo(
        device: CameraDevice,
        surfaceTexture: SurfaceTexture,
        characteristics: CameraCharacteristics
    ) {

        // The preview must be configured before start so the capture includes video.
        capture.configurePreview(
            VideoPreviewConfig(
                device, surfaceTexture, characteristics,
            )
        )
        capture.start()
        Timber.d("Artemis video capture started")
    }
}
