/*
 * Discovers the front and rear cameras once, through CameraIdProvider, and serves them as a cached
 * list of Camera2 entries.
 */
package app.camera2

import app.camera.core.CameraState
import app.camera.core.CameraType
import app.camera.core.CameraTypeProvider
import app.camera3.Camera2
import camera.access.CameraIdProvider
import timber.log.Timber

class CameraDeviceProvider(private val cameraManager: CameraIdProvider) : CameraState {
    override fun getCameras(): List<CameraTypeProvider> {
        return cameraList
    }

    /**
     * Built on the first getCameras() call and reused afterwards, so later camera changes are
     * never seen. The order is front then rear. A camera whose id is null, or whose lookup throws,
     * is left out, so the list can hold zero, one or two entries.
     */
    private val cameraList by lazy {

        val list = arrayListOf<CameraTypeProvider>()

        getFrontCamera()
                ?.let(list::add)

        getRearCamera()
                ?.let(list::add)

        return@lazy list
    }

    private fun getRearCamera(): Camera2? {
        return try {
            val cameraId = cameraManager.getBackCameraId() ?: return null

            Camera2(
                    id = cameraId,
                    type = CameraType.REAR
            )
        } catch (ex: Exception) {
            Timber.e(ex, "Getting back camera failed")
            null
        }
    }

    private fun getFrontCamera(): Camera2? {
        return try {
            val cameraId = cameraManager.getFrontCameraId() ?: return null

            Camera2(
                    id = cameraId,
                    type = CameraType.FRONT
            )
        } catch (ex: Exception) {
            Timber.e(ex,"Getting front camera failed")
            null
        }
    }
}
