/*
 * Opens a camera session from a preview config and closes it.
 */
package app.camera.core

interface CameraSession {
    fun open(config: CameraPreviewConfig)

    fun close()
}
