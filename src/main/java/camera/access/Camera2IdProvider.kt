/*
 * Supplies front and back camera ids from the Camera2 CameraManager by delegating to lookup
 * helpers; either call may throw CameraAccessException.
 */
package camera.access

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import app.capture.findBackCameraId
import app.capture.findFrontCameraId

class Camera2IdProvider(
    private val cameraManager: CameraManager
) : CameraIdProvider {
    @Throws(CameraAccessException::class)
    override fun getFrontCameraId() = findFrontCameraId(cameraManager)

    @Throws(CameraAccessException::class)
    override fun getBackCameraId() = findBackCameraId(cameraManager)
}
