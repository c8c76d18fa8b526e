package app.camera.core

import android.util.Size

interface CameraInfo {
    fun getCameraType(): CameraType

    fun getSensorOrientation(): Int

    fun getOrientation(): Orientation

    /**
     * Nullable, unlike the other getters; callers must handle a missing size.
     */
    fun getPreviewSize(): Size?
}
