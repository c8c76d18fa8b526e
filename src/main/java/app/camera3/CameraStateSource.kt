package app.camera3

import app.camera.core.CameraTypeProvider
import sd.q_2

/**
 * Status is read through a q_2 stream; open and close arrive as callbacks.
 */
interface CameraStateSource {

    fun observeState(): q_2<CameraStatus>

    fun onCameraOpened(camera: CameraTypeProvider)

    fun onCameraClosed(camera: CameraTypeProvider)
}
