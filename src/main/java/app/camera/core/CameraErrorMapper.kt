/*
 * Turns Camera2 failures into CameraException subtypes with a fixed reason label. fromCode handles
 * CameraDevice.StateCallback error codes, and fromException handles a CameraAccessException's
 * reason and keeps that exception as the cause. The numeric code is carried along so that
 * toThrowable can print it.
 */
package app.camera.core

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice

class CameraErrorMapper {
    /**
     * Unrecognised codes fall through to CameraInUseException labelled UNKNOWN_CAMERA_ERROR_CODE,
     * so mapping never throws; for example, a code of 999 yields CameraInUseException(999,
     * "UNKNOWN_CAMERA_ERROR_CODE").
     */
    fun fromCode(errorCode: Int): CameraException =
        when (errorCode) {
            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> {
                CameraException.CameraInUseException(errorCode, "ERROR_CAMERA_IN_USE")
            }

            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> {
                CameraException.CameraInUseException(errorCode, "ERROR_MAX_CAMERAS_IN_USE")
            }

            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> {
                CameraException.CameraDisabledException(errorCode, "ERROR_CAMERA_DISABLED")
            }

            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> {
                CameraException.CameraDeviceException(errorCode, "ERROR_CAMERA_DEVICE")
            }

            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> {
                // A camera-service error is reported as an in-use failure rather than a device
                // failure.
                CameraException.CameraInUseException(errorCode, "ERROR_CAMERA_SERVICE")
            }

            else -> {
                CameraException.CameraInUseException(errorCode, "UNKNOWN_CAMERA_ERROR_CODE")
            }
        }

    fun fromException(e: CameraAccessException): CameraException =
        when (val errorCode = e.reason) {
            CameraAccessException.CAMERA_DISABLED -> {
                CameraException.CameraDisabledException(errorCode, "EXCEPTION_CAMERA_DISABLED", e)
            }

            CameraAccessException.CAMERA_DISCONNECTED -> {
                // A disconnect is grouped with the in-use failures rather than the device ones.
                CameraException.CameraInUseException(errorCode, "EXCEPTION_CAMERA_DISCONNECTED", e)
            }

            CameraAccessException.CAMERA_ERROR -> {
                CameraException.CameraDeviceException(errorCode, "EXCEPTION_CAMERA_ERROR", e)
            }

            CameraAccessException.CAMERA_IN_USE -> {
                CameraException.CameraInUseException(errorCode, "EXCEPTION_CAMERA_IN_USE", e)
            }

            CameraAccessException.MAX_CAMERAS_IN_USE -> {
                CameraException.CameraInUseException(errorCode, "EXCEPTION_MAX_CAMERA_IN_USE", e)
            }

            else -> {
                CameraException.CameraInUseException(errorCode, "UNKNOWN_CAMERA_ERROR_CODE", e)
            }
        }
}
