/*
 * Device events for the camera lifecycle: opened or closed for a given camera, or failed with a
 * CameraException.
 */
package app.camera3

import app.camera.core.CameraException
import app.camera.core.CameraTypeProvider

sealed class CameraDeviceEvent {

    class Opened(val camera: CameraTypeProvider) : CameraDeviceEvent()

    class Closed(val camera: CameraTypeProvider) : CameraDeviceEvent()

    class Failed(val error: CameraException) : CameraDeviceEvent()
}
