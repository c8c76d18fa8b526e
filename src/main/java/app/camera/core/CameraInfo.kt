/*
 * Describes one camera: its facing, sensor orientation, orientation and optional preview size.
 */
package app.camera.core

import android.util.Size

interface CameraInfo {
    val cameraType: CameraType

    val sensorOrientation: Int

    val cameraOrientation: Orientation

    val previewSize: Size?
}
