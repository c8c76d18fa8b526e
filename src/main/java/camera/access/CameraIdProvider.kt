package camera.access

import android.hardware.camera2.CameraAccessException

/**
 * Helper interface that provides an option to distinguish between front and back camera ids.
 */
interface CameraIdProvider {
    /**
     * May throw CameraAccessException if the camera device or service is unavailable.
     */
    @Throws(CameraAccessException::class)
    fun getFrontCameraId(): String?

    @Throws(CameraAccessException::class)
    fun getBackCameraId(): String?
}
