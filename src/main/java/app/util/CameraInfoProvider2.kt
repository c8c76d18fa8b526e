package app.util

import android.hardware.camera2.CameraAccessException

/**
 * resolveCameraId declares CameraAccessException, so Java callers must handle it.
 */
interface CameraInfoProvider2 {
  fun getCameraFacing(cameraId: String?): String?
  @Throws(CameraAccessException::class)
  fun resolveCameraId(cameraId: String?, displayRotation: Int?): String?
}
