/*
 * Lists the available cameras; both helper methods re-query getCameras on every call.
 */
package app.camera.core

interface CameraState {
    fun hasCameras(): Boolean {
        return getCameras().isNotEmpty()
    }

    fun getCameras(): List<CameraTypeProvider>

    fun hasMultipleCameras(): Boolean {
        return getCameras().size > 1
    }
}
