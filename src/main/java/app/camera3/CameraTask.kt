package app.camera3

import app.camera.core.CameraPreviewConfig

/**
 * StartPreview equality follows its config, and StopPreview is a single object, so queue duplicate
 * checks rely on this.
 */
sealed class CameraTask {

    /**
     * Start the camera preview.
     */
    data class StartPreview(val config: CameraPreviewConfig) : CameraTask()

    /**
     * Stop the camera preview.
     */
    object StopPreview : CameraTask()
}
