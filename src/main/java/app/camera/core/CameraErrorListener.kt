/*
 * Callback through which camera code reports a CameraException.
 */
package app.camera.core

interface CameraErrorListener {
    fun onError(error: CameraException)
}
