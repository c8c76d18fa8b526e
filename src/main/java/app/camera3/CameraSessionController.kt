/*
 * Tracks the active camera session and publishes its preview size, rotation, camera type and
 * screen orientation through CameraInfo. onSessionStarted stores the session, computes these
 * values once and registers a display listener that recomputes them whenever the display changes.
 * onSessionStopped clears the session and unregisters that listener. Between sessions the
 * published values keep whatever was last computed, because updateRotation returns early when no
 * session is stored.
 */
package app.camera3

import android.content.res.Resources
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.util.Size
import android.view.WindowManager
import app.camera.core.CameraInfo
import app.camera.core.CameraPreviewConfig
import app.camera.core.CameraType
import app.camera.core.CameraTypeProvider
import app.camera.core.Orientation
import app.capture.chooseVideoSize
import app.capture.computeRotation
import app.util.createDisplayListener
import camera.texture.isLandscape
import timber.log.Timber

class CameraSessionController(
    private val windowManager: WindowManager,
    private val cameraManager: CameraManager,
    private val displayManager: DisplayManager,
    private val resources: Resources
) : CameraInfo, CameraSessionListener {
    private var session: SessionConfiguration? = null
    private var orientationListener: DisplayManager.DisplayListener? = null

    /**
     * Holds the computeRotation result for the current device and display rotation, and is exposed
     * as sensorOrientation.
     */
    private var previewRotation: Int = 0

    /**
     * Stays 0x0 until the first session computes a size.
     */
    override var previewSize: Size = Size(0, 0)
        private set

    override var cameraType: CameraType = CameraType.FRONT
        private set

    override val sensorOrientation: Int
        get() = previewRotation

    /**
     * Read from resources on every access, independent of any session.
     */
    override val cameraOrientation: Orientation
        get() = if (isLandscape(resources)) {
            Orientation.LANDSCAPE
        } else {
            Orientation.PORTRAIT
        }

    private fun registerDisplayListener() {
        val listener = createDisplayListener {
            updateRotation()
        }
        // A null handler makes display callbacks arrive on the registering thread's looper.
        displayManager.registerDisplayListener(listener, null)
        orientationListener = listener
    }

    private fun updateRotation() {
        // Display changes that arrive after onSessionStopped do nothing here.
        val currentSession = session ?: return

        val display = windowManager.defaultDisplay
        val rotation = computeRotation(cameraManager, currentSession.device.id, display.rotation)
        cameraType = currentSession.camera.cameraType
        // liveStreaming is passed to chooseVideoSize, so the same device may get a different size
        // for live streaming than for recording.
        previewSize = chooseVideoSize(cameraManager, currentSession.device.id, currentSession.liveStreaming)
        previewRotation = rotation
    }

    override fun onSessionStarted(camera: CameraTypeProvider, device: CameraDevice, config: CameraPreviewConfig) {
        session = SessionConfiguration(
            camera,
            device,
            config.liveStreaming
        )
        // Must run before the log below, which reports the freshly computed previewSize and
        // sensorOrientation.
        updateRotation()
        registerDisplayListener()

        Timber.d(
            "Camera session started. type=${camera.cameraType}, " +
                "preview size=${config.previewView.width}x${config.previewView.height}, " +
                "recording size=${previewSize}, " +
                "orientation=${sensorOrientation}, " +
                "mode=${if (config.liveStreaming) "Live Streaming" else "Video Recording"}"
        );
    }

    override fun onSessionStopped() {
        Timber.d("Camera session finished");

        session = null
        // If no listener was registered, for example when stopping without a start, nothing is
        // unregistered.
        orientationListener?.let {
            displayManager.unregisterDisplayListener(it)
        }
        orientationListener = null
    }

    /**
     * Snapshot of what updateRotation needs: the device id for rotation and size, the camera type,
     * and the streaming mode.
     */
    private data class SessionConfiguration(
        val camera: CameraTypeProvider,
        val device: CameraDevice,
        val liveStreaming: Boolean
    )
}
