/*
 * Opens one camera through CameraManager and reports the outcome as CameraDeviceEvent values on a
 * hot stream. open() starts the asynchronous request. The four private handlers passed to
 * createStateCallback then update the device in the held Camera2 copy and emit Opened, Closed or
 * Failed. Because events is backed by a PublishSubject, callers must subscribe before calling
 * open() or they miss the result.
 */
package app.camera2

import android.annotation.SuppressLint
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import app.camera.core.CameraErrorMapper
import app.camera.core.CameraException
import app.camera3.Camera2
import app.camera3.HandlerProvider
import app.camera3.CameraDeviceEvent
import camera.texture.createStateCallback
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

@SuppressLint("MissingPermission")
class CameraController(
    private val cameraManager: CameraManager,
    private var camera: Camera2,
    private val errorMapper: CameraErrorMapper,
    private val thread: HandlerProvider
) {
    private val stateCallback = createStateCallback(::opened, ::disconnected, ::error, ::closed)

    private fun closed(cameraDevice: CameraDevice) {
        Timber.d("Camera device $cameraDevice has been closed")
        eventSubject.onNext(CameraDeviceEvent.Closed(camera))
    }

    /**
     * Unlike closed, this path closes the device itself and clears it from camera before emitting,
     * so the Closed event carries a camera with no device.
     */
    private fun disconnected(cameraDevice: CameraDevice) {
        Timber.d("Camera device $cameraDevice has been disconnected")
        cameraDevice.close()
        camera = camera.copy(device = null)

        eventSubject.onNext(CameraDeviceEvent.Closed(camera))
    }

    private fun error(cameraDevice: CameraDevice, errorCode: Int) {
        Timber.e("Camera device $cameraDevice has encountered a serious error $errorCode")
        cameraDevice.close()
        camera = camera.copy(device = null)

        // The device is already closed and cleared by this point, so subscribers receiving Failed
        // hold no usable device.
        val error = errorMapper.fromCode(errorCode)
        eventSubject.onNext(CameraDeviceEvent.Failed(error))
    }

    private fun opened(cameraDevice: CameraDevice) {
        Timber.d("Camera device $cameraDevice has been opened")
        camera = camera.copy(device = cameraDevice)
        eventSubject.onNext(CameraDeviceEvent.Opened(camera))
    }

    /**
     * Closes and forgets the device but emits no event itself.
     */
    fun release() {
        /* close camera device if any */
        camera.device?.close()

        /* released camera device info */
        camera = camera.copy(device = null)
    }

    /**
     * Asynchronously tries to open the camera device; the outcome is published through [events].
     */
    fun open() {
        /* prepare camera info to be opened */
        camera = camera.copy(device = null)

        try {
            cameraManager.openCamera(camera.id, stateCallback, thread.handler)
        } catch (ex: Exception) {
            Timber.e(ex, "Opening camera $camera failed")

            // Only access and permission failures become Failed events; any other exception
            // propagates to the caller of open().
            val error = when (ex) {
                is CameraAccessException -> errorMapper.fromException(ex)
                is SecurityException -> CameraException.CameraMessageException(ex.message ?: "No camera permission")
                else -> throw ex
            }

            eventSubject.onNext(CameraDeviceEvent.Failed(error))
        }
    }

    private val eventSubject: PublishSubject<CameraDeviceEvent> = PublishSubject.create()
    val events: Observable<CameraDeviceEvent>
        get() = eventSubject.hide()
}
