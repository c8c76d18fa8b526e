/*
 * Start and stop callbacks around a camera session; the start callback carries the camera, its
 * device and the preview config.
 */
package app.camera3

import android.hardware.camera2.CameraDevice
import app.camera.core.CameraPreviewConfig
import app.camera.core.CameraTypeProvider

interface CameraSessionListener {

    fun onSessionStarted(camera: CameraTypeProvider, device: CameraDevice, config: CameraPreviewConfig)

    fun onSessionStopped()
}
