package app.recording3

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice

/**
 * Groups a camera2 device, its characteristics and the SurfaceTexture preview target, for use with
 * Recorder2.configurePreview.
 */
data class VideoPreviewConfig
    (val cameraDevice: CameraDevice,
    val previewSurface: SurfaceTexture,
    val cameraCharacteristics: CameraCharacteristics)
