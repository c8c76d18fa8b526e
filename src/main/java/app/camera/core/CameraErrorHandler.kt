package app.camera.core

import io.reactivex.subjects.PublishSubject
import app.logging.Logger
import io.reactivex.Observable

/**
 * Both ends of camera error reporting: onError takes errors in, getErrors hands them to
 * subscribers.
 */
class CameraErrorHandler : CameraErrorSource, CameraErrorListener {
    private val subject = PublishSubject.create<CameraException>()

    /**
     * In-use and disabled share one message, and neither the code nor the reason is logged.
     */
    private fun CameraException.logError() {
        when (this) {
            is CameraException.CameraDeviceException -> {
                Logger.log("Camera device has encountered a fatal error.")
            }

            is CameraException.CameraInUseException -> {
                Logger.log("Camera device has encountered a serious error and is not available.")
            }

            is CameraException.CameraDisabledException -> {
                Logger.log("Camera device has encountered a serious error and is not available.")
            }

            is CameraException.CameraMessageException -> {
                Logger.log("The application does not have permission to access the camera.")
            }
        }
    }

    override fun getErrors(): Observable<CameraException> {
        return subject.R()
    }

    override fun onError(error: CameraException) {
        // Logs before emitting, so the log line comes before anything subscribers do.
        error.logError()
        subject.d(error)
    }
}
