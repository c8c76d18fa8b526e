/*
 * Declares the camera control calls: start takes a CameraDevice, a SurfaceTexture and the camera's
 * characteristics, alongside stop, pause and release.
 */
package app.camera

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice

interface CameraController {

    fun stop()

    fun pause()

    fun start(device: CameraDevice, surfaceTexture: SurfaceTexture, characteristics: CameraCharacteristics)

    fun release()
}
