/*
 * Keeps the camera device's actual state in line with the state callers last asked for. It opens
 * or releases the device through a CameraController and publishes Opened, Closed or Errored states
 * on stateStream. Callers set an intent with requestOpen or requestClose, and device events arrive
 * from the controller's event stream subscribed in init. Both paths run under the same lock and
 * compare deviceState with connectionIntent to choose the next step. A transition already under
 * way is not interrupted: a close requested while OPENING is acted on when the Opened event
 * arrives.
 */
package app.camera2

import io.reactivex.subjects.PublishSubject
import android.hardware.camera2.CameraManager
import app.camera.core.CameraErrorListener
import app.camera.core.CameraErrorMapper
import app.camera.core.CameraException
import app.camera.core.CameraTypeProvider
import app.camera3.Camera2
import app.camera3.CameraState
import app.camera3.CameraDeviceEvent
import app.camera3.HandlerProvider
import timber.log.Timber

/**
 * Opens and closes the camera device on request.
 * Depends on [CameraController] for performing camera actions like open/close,
 * but is stateful because it must make decisions based on the device events it receives.
 */
class CameraDeviceController(
    device: CameraTypeProvider,
    cameraManager: CameraManager,
    errorMapper: CameraErrorMapper,
    cameraThread: HandlerProvider,
    private val errorPublisher: CameraErrorListener,
) {
    /**
     * The constructor requires device to be a Camera2; any other CameraTypeProvider makes this
     * cast throw a ClassCastException.
     */
    private val cameraSession = CameraController(
        cameraManager = cameraManager,
        camera = device as Camera2,
        errorMapper = errorMapper,
        thread = cameraThread
    )

    /**
     * Replaced by the camera carried in each Opened or Closed event, and reused when
     * reconcileState re-emits a state without a new event.
     */
    private var device = device

    private enum class DeviceState {
        OPENING,
        OPENED,
        CLOSING,
        CLOSED,
        ERROR
    }

    private enum class ConnectionIntent {
        OPENED,
        CLOSED
    }

    private var deviceState = DeviceState.CLOSED

    private var connectionIntent = ConnectionIntent.CLOSED

    /**
     * A PublishSubject keeps no last value, so a subscriber sees only states emitted after it
     * subscribes; repeating the current request makes reconcileState re-emit Opened or Closed.
     */
    private val stateRelay: PublishSubject<CameraState> = PublishSubject.create()
    val stateStream: PublishSubject<CameraState> = stateRelay

    /**
     * Guards deviceState, connectionIntent and device across caller threads and the device event
     * callback.
     */
    private val lock = Any()

    init {
        subscribeToDeviceActions()
    }

    private fun closeDevice() {
        deviceState = DeviceState.CLOSING
        cameraSession.release()
    }

    private fun openDevice() {
        deviceState = DeviceState.OPENING
        cameraSession.open()
    }

    private fun handleDeviceAction(action: CameraDeviceEvent) {
        synchronized(lock) {
            when (action) {
                is CameraDeviceEvent.Opened -> onDeviceOpened(action.camera)
                is CameraDeviceEvent.Closed -> onDeviceClosed(action.camera)
                is CameraDeviceEvent.Failed -> onDeviceError(action.error)
            }
        }
    }

    private fun onDeviceClosed(device: CameraTypeProvider) {
        this.device = device
        deviceState = DeviceState.CLOSED
        stateStream.onNext(CameraState.Closed(device))
    }

    /**
     * A CameraDeviceException forces the intent to OPENED, so reconcileState meets ERROR with
     * OPENED and calls openDevice. Other errors only publish Errored and leave the device in ERROR
     * until the next request. In both cases errorPublisher receives the error afterwards.
     */
    private fun onDeviceError(error: CameraException) {
        deviceState = DeviceState.ERROR
        if (error is CameraException.CameraDeviceException) {
            Timber.e("Camera device has encountered a fatal error. Trying to reopen.")
            connectionIntent = ConnectionIntent.OPENED
            reconcileState()
        } else {
            stateStream.onNext(CameraState.Errored(error))
        }
        errorPublisher.onError(error)
    }

    private fun onDeviceOpened(device: CameraTypeProvider) {
        this.device = device
        deviceState = DeviceState.OPENED
        // A close requested while the device was OPENING is handled here: the intent is CLOSED and
        // the state is now OPENED, so the device is released at once and no Opened state is
        // published.
        if (connectionIntent == ConnectionIntent.CLOSED) {
            closeDevice()
            return
        }
        stateStream.onNext(CameraState.Opened(device))
    }

    // Brings the device in line with the requested connection state.
    private fun reconcileState() {
        // Worked case: requestClose during OPENING, or CLOSING with intent CLOSED, matches no
        // branch, and the pending device event finishes the transition. CLOSING with intent OPENED
        // calls open right away without waiting for the Closed event.
        val state = deviceState
        if (state == DeviceState.CLOSING && connectionIntent == ConnectionIntent.OPENED) {
            openDevice()
        } else if (state == DeviceState.CLOSED && connectionIntent == ConnectionIntent.OPENED) {
            openDevice()
        } else if (state == DeviceState.OPENED && connectionIntent == ConnectionIntent.OPENED) {
            onDeviceOpened(device)
        } else if (state == DeviceState.OPENED && connectionIntent == ConnectionIntent.CLOSED) {
            closeDevice()
        } else if (state == DeviceState.ERROR && connectionIntent == ConnectionIntent.OPENED) {
            openDevice()
        } else if (state == DeviceState.ERROR && connectionIntent == ConnectionIntent.CLOSED) {
            onDeviceClosed(device)
        } else if (state == DeviceState.CLOSED && connectionIntent == ConnectionIntent.CLOSED) {
            onDeviceClosed(device)
        }
    }

    /**
     * Stream errors are only logged, and after an onError no further device events reach
     * handleDeviceAction.
     */
    private fun subscribeToDeviceActions() {
        cameraSession
            .events
            .subscribe(
                { event -> handleDeviceAction(event) },
                { error -> Timber.e(error, "Error when observe camera device actions") })
    }

    /**
     * The intent is recorded before reconciling, so an Opened event that arrives later still sees
     * CLOSED and releases the device.
     */
    fun requestClose() {
        synchronized(lock) {
            connectionIntent = ConnectionIntent.CLOSED
            reconcileState()
        }
    }

    @Synchronized
    fun requestOpen() {
        synchronized(lock) {
            connectionIntent = ConnectionIntent.OPENED
            reconcileState()
        }
    }
}
