/*
 * Derives camera orientation facts from camera2 characteristics. imageRotation combines sensor
 * orientation, lens direction and display rotation into degrees. resolveCameraId turns that result
 * into "portrait" or "landscape", and getCameraFacing reports the lens direction as text.
 * Characteristics are fetched from CameraManager on each call.
 */
package app.util

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.SparseIntArray

class CameraInfoProvider(private val context: Context) : CameraInfoProvider2 {

    private val cameraManager: CameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Keys are display rotation indices 0–3 and values are degrees. SparseIntArray.get returns 0
     * for any other key, so an unexpected rotation counts as 0°.
     */
    private val rotationMap = SparseIntArray().apply {
        append(0, 0)     // Surface.ROTATION_0
        append(1, 90)    // Surface.ROTATION_90
        append(2, 180)   // Surface.ROTATION_180
        append(3, 270)   // Surface.ROTATION_270
    }
    /**
     * Null when either argument is null. Example: a back camera with sensor orientation 90 and
     * display rotation 0 gives 90, so "portrait"; with rotation 1 it gives 0, so "landscape".
     */
    override fun resolveCameraId(cameraId: String?, displayRotation: Int?): String? {
        return if (cameraId != null && displayRotation != null) {
            when (imageRotation(cameraId, displayRotation)) {
                90, 270 -> "portrait"
                else -> "landscape"
            }
        } else {
            null
        }
    }
    /**
     * Returns null only for a null id. A CameraAccessException or an unrecognised facing value
     * leaves "unknown".
     */
    override fun getCameraFacing(cameraId: String?): String? {
        val result = "unknown"
        var facing: String? = null
        if (cameraId != null) {
            facing = result
            try {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)

                val value = characteristics.get(CameraCharacteristics.LENS_FACING)
                facing = when (value) {
                    CameraCharacteristics.LENS_FACING_FRONT -> "front"
                    CameraCharacteristics.LENS_FACING_BACK -> "back"
                    CameraCharacteristics.LENS_FACING_EXTERNAL -> "external"
                    else -> result
                }
            } catch (_: CameraAccessException) {
            }
        }
        return facing
    }
    /**
     * The result is always in 0–359, and a missing SENSOR_ORIENTATION counts as 0. Adding 360
     * before the modulo keeps the subtracting case non-negative, e.g. sensor 0 with display 270
     * gives (0 - 270 + 360) % 360 = 90. For a front camera, sensor 270 with display 90 gives 360 %
     * 360 = 0.
     */
    fun imageRotation(cameraId: String, displayRotation: Int): Int {
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)

        val inputSensorOrientation: Int =
            characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

        val surfaceRotation = rotationMap.get(displayRotation)

        // External and unknown lenses get position 0 and so take the subtracting branch, like back
        // cameras.
        val position = when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
            CameraCharacteristics.LENS_FACING_FRONT -> 1
            CameraCharacteristics.LENS_FACING_BACK -> 2
            else -> 0 // Unknown
        }

        // Front-facing cameras add the display rotation, all others subtract it.

        return if (position == 1) {
            (inputSensorOrientation + surfaceRotation) % 360
        } else {
            (inputSensorOrientation - surfaceRotation + 360) % 360
        }

    }

    companion object
}
