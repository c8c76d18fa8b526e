/*
 * Helpers for choosing and orienting a camera: find the first camera ID with a given lens facing,
 * pick an encoder output size, and compute the angle between sensor and display. Sizes come from
 * the stream configuration map's outputs for MediaCodec. Exact 1280×720 and 1920×1080 matches are
 * preferred, in an order set by liveStreaming, with chooseSize as the fallback.
 * CameraAccessException from CameraManager is passed on to callers.
 */
package app.capture

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import app.media.DeviceQuirks
import app.recording3.UnsupportedInputFormatException

/**
 * Keys not in this table read back as 0 through SparseIntArray.get.
 */
private val rotationDegrees =
        SparseIntArray().apply {
            append(Surface.ROTATION_0, 0)
            append(Surface.ROTATION_90, 90)
            append(Surface.ROTATION_180, 180)
            append(Surface.ROTATION_270, 270)
        }

@Throws(CameraAccessException::class)
fun findBackCameraId(cameraManager: CameraManager): String? =
        findCameraIdByFacing(cameraManager, CameraCharacteristics.LENS_FACING_BACK)

@Throws(CameraAccessException::class)
fun findFrontCameraId(cameraManager: CameraManager): String? =
        findCameraIdByFacing(cameraManager, CameraCharacteristics.LENS_FACING_FRONT)

@Throws(CameraAccessException::class)
private fun findCameraIdByFacing(
        cameraManager: CameraManager,
        facing: Int
): String? {
    // Returns the first match in cameraIdList order, or null when no camera reports that facing.
    cameraManager.cameraIdList.forEach { cameraId ->
        if (cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.LENS_FACING)
                        ?.let {
                            it == facing
                        } == true
        ) {
            return cameraId
        }
    }
    return null
}

/**
 * Sorts the caller's array in place, largest first, and returns the first size that fits within w
 * × h. For example, with 3840×2160, 1920×1080 and 1280×720 and a 1920×1080 limit, it returns
 * 1920×1080. A null array or no fitting size throws UnsupportedInputFormatException.
 */
fun chooseSize(
        w: Int,
        h: Int,
        sizes: Array<Size>?
): Size {
    sizes?.sortWith { val1, val2 -> compareSizesByArea(val1, val2) }
    sizes?.forEach {
        if (it.height <= h && it.width <= w) {
            return@chooseSize it
        }
    }
    throw UnsupportedInputFormatException("Unsupported video resolution")
}

/**
 * Orders by the sum of width and height, descending: for left 1280×720 and right 1920×1080 it
 * returns 360 + 640 = 1000 > 0, so the larger size sorts first.
 */
private fun compareSizesByArea(
        left: Size,
        right: Size
): Int {
    return right.height - left.height + (right.width - left.width)
}

/**
 * Front cameras add the display angle and others subtract it, e.g. a back sensor at 90 with
 * ROTATION_90 gives (90 − 90 + 360) % 360 = 0, and a front sensor at 270 gives (270 + 90) % 360 =
 * 0. A missing sensor orientation counts as 0.
 */
fun computeRotation(
        cameraManager: CameraManager,
        cameraId: String,
        rotation: Int
): Int {
    val sensorOrientation =
            cameraManager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
    val surfaceRotation = rotationDegrees.get(rotation)
    return if (cameraManager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.LENS_FACING)
                    ?.let {
                        it == CameraCharacteristics.LENS_FACING_FRONT
                    } == true
    ) {
        (sensorOrientation + surfaceRotation) % 360
    } else {
        (sensorOrientation - surfaceRotation + 360) % 360
    }
}

fun chooseVideoSize(
        cameraManager: CameraManager,
        cameraId: String,
        liveStreaming: Boolean
): Size {
    val characteristics =
            cameraManager.getCameraCharacteristics(cameraId)
    val streamConfigMap =
            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
    val availableSizes =
            streamConfigMap
                    ?.getOutputSizes(MediaCodec::class.java)
    // When this DeviceQuirks check is true, 1280×720 is used whenever it is offered, whatever the
    // liveStreaming flag.
    if (DeviceQuirks.isSamsungJ7() &&
            containsSize(1280, 720, availableSizes)) {
        return Size(1280, 720)
    }
    // Live streaming prefers 1280×720 over 1920×1080; recording prefers the reverse.
    return if (liveStreaming) {
        if (containsSize(
                        1280,
                        720,
                        availableSizes
                )
        ) {
            Size(1280, 720)
        } else if (containsSize(
                        1920,
                        1080,
                        availableSizes
                )
        ) {
            Size(1920, 1080)
        } else {
            chooseSize(
                    1920,
                    1080,
                    availableSizes
            )
        }
    } else {
        if (containsSize(
                        1920,
                        1080,
                        availableSizes
                )
        ) {
            Size(1920, 1080)
        } else if (containsSize(
                        1280,
                        720,
                        availableSizes
                )
        ) {
            Size(1280, 720)
        } else {
            chooseSize(
                    1920,
                    1080,
                    availableSizes
            )
        }
    }
}

/**
 * Requires an exact width and height match; a null array gives false.
 */
private fun containsSize(
        w: Int,
        h: Int,
        sizes: Array<out Size>?
): Boolean {
    return sizes?.any { it.height == h && it.width == w } ?: false
}
