/*
 * Contract for attaching a camera preview to a lifecycle, detaching it, and switching cameras.
 */
package app.camera.core

import androidx.lifecycle.LifecycleOwner

interface CameraController {
    fun attach(
        config: CameraPreviewConfig,
        lifecycleOwner: LifecycleOwner,
    )

    fun detach()

    fun setCameraType(cameraType: CameraType)
}
