/*
 * Camera states: opened or closed for a given camera, or errored with a CameraException, matching
 * CameraDeviceEvent's three cases.
 */
package app.camera3

import app.camera.core.CameraException
import app.camera.core.CameraTypeProvider

sealed class CameraState {

    /**
     * Camera opened.
     */
    class Opened(val camera: CameraTypeProvider) : CameraState()

    /**
     * Camera hit an error.
     */
    class Errored(val error: CameraException) : CameraState()

    /**
     * Camera closed.
     */
    class Closed(val camera: CameraTypeProvider) : CameraState()
}
