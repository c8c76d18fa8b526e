package app.camera.core

import sd.q_2

interface CameraErrorSource {
    /**
     * In CameraErrorHandler, emits every error passed to onError.
     */
    fun getErrors(): q_2<CameraException>
}
