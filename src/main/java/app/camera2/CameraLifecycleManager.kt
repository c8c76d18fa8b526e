/*
 * Controllers and their subscriptions are created lazily on the first open or close request, not
 * on construction and not by observeState(). From then on, each controller's stateStream is mapped
 * into CameraLifecycleEvent and pushed into one PublishSubject, which does not replay earlier
 * events to late subscribers.
 */
package app.camera2

import android.hardware.camera2.CameraManager
import app.camera.core.CameraErrorListener
import app.camera.core.CameraErrorMapper
import app.camera.core.CameraState
import app.camera.core.CameraTypeProvider
import app.camera3.CameraLifecycleEvent
import app.camera3.CameraStateSource
import app.camera3.HandlerProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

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
     * If two cameras compare equal, toMap keeps only the last controller for that key, although
     * every controller created stays subscribed.
     */
    private val sessionsByCamera by lazy {
        val cameras = cameraDeviceProvider.getCameras()
        cameras.map { camera ->
            camera to CameraDeviceController(
                device = camera,
                cameraManager = cameraManager,
                errorMapper = errorMapper,
                cameraThread = cameraThread,
                errorPublisher = errorPublisher
            ).also { session ->
                session.stateStream
                    .map(::CameraLifecycleEvent)
                    .subscribe(::onDeviceStateChanged, ::onError)
            }
        }.toMap()
    }

    /** Merged stream exposing global camera lifecycle states. */
    override fun observeState(): Observable<CameraLifecycleEvent> =
        eventSubject.hide()

    /** Propagates a request to start capturing for [camera]. */
    override fun onCameraOpened(camera: CameraTypeProvider) {
        // A camera not in the map, such as one absent when the map was first built, is ignored
        // silently.
        sessionsByCamera[camera]?.requestOpen()
    }

    /** Propagates a request to stop capturing for [camera]. */
    override fun onCameraClosed(camera: CameraTypeProvider) {
        sessionsByCamera[camera]?.requestClose()
    }

    private val eventSubject: PublishSubject<CameraLifecycleEvent> = PublishSubject.create()

    private fun onDeviceStateChanged(event: CameraLifecycleEvent) {
        eventSubject.onNext(event)
    }

    /**
     * Only logs. By Rx rules that controller's stream is then finished, while eventSubject and the
     * other controllers keep running.
     */
    private fun onError(error: Throwable) {
        Timber.e(error, "Camera lifecycle error occurred")
    }
}
