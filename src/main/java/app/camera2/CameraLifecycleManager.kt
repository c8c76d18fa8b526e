package app.camera2

import android.hardware.camera2.CameraManager
import app.camera.core.CameraErrorListener
import app.camera.core.CameraErrorMapper
import app.camera.core.CameraState
import app.camera.core.CameraTypeProvider
import app.camera3.CameraLifecycleEvent
import app.camera3.CameraStateSource
import app.camera3.HandlerProvider

/**
 * Ensures that every [CameraTypeProvider] reported by [CameraState] has an active [CameraDeviceController]
 * instance, then exposes the merged [CameraStateSource.observeState] stream.
 */
class CameraLifecycleManager(
    cameraManager: CameraManager,
    cameraDeviceProvider: CameraState,
    errorMapper: CameraErrorMapper,
    errorPublisher: CameraErrorListener,
    cameraThread: HandlerProvider,
) : CameraStateSource {

    /**
     * Controllers are created and subscribed on first access, which is the first open or close
     * request. They are keyed by CameraTypeProvider, so lookups rely on its equality.
     */
    private val sessionsByCamera by lazy {
        val cameras = cameraDeviceProvider.getCameras()
        cameras.map { camera ->
            camera to CameraDeviceController(
                camera = camera,
                cameraManager = cameraManager,
                errorMapper = errorMapper,
                thread = cameraThread,
                publisher = errorPublisher
            ).also { session ->
                session.stateStream
                    .V(::CameraLifecycleEvent)
                    .h0(::onDeviceStateChanged, ::onError)
            }
        }.toMap()
    }

    /** Merged stream exposing global camera lifecycle states. */
    override val observeState: sd.q_2<CameraLifecycleEvent>
        get() = eventSubject.R()

    /** Propagates a request to start capturing for [camera]. */
    override fun onCameraOpened(camera: CameraTypeProvider) {
        // A camera not reported by cameraDeviceProvider is ignored.
        sessionsByCamera[camera]?.requestOpen()
    }

    /** Propagates a request to stop capturing for [camera]. */
    override fun onCameraClosed(camera: CameraTypeProvider) {
        // Requests for unknown cameras are dropped without error.
        sessionsByCamera[camera]?.requestClose()
    }

    /**
     * Unlike sessionsByCamera, this is created at construction, so it exists before any controller
     * can emit.
     */
    private val eventSubject: Ud.b_2<CameraLifecycleEvent> = Ud.b_2.w0()

    private fun onDeviceStateChanged(event: CameraLifecycleEvent) {
        eventSubject.d(event)
    }

    /**
     * Errors are only logged, not forwarded to observeState.
     */
    private fun onError(error: Throwable) {
        Vg.a_2.a.e(error, "Camera lifecycle error occurred")
    }
}
