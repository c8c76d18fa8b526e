package app.camera3

import app.camera.core.CameraTypeProvider
import io.reactivex.Observable

/**
 * Status is read through a Observable stream; open and close arrive as callbacks.
 */
interface CameraStateSource {

    fun observeState(): Observable<CameraLifecycleEvent>

    fun onCameraOpened(camera: CameraTypeProvider)

    fun onCameraClosed(camera: CameraTypeProvider)
}
