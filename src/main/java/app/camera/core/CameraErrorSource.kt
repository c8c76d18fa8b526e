package app.camera.core

import io.reactivex.Observable


interface CameraErrorSource {
    /**
     * In CameraErrorHandler, emits every error passed to onError.
     */
    fun getErrors(): Observable<CameraException>
}
