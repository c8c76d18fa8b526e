/*
 * Because this is a BehaviorSubject seeded with Unit, each new subscriber gets one immediate
 * signal and then one per reset(). Subclasses may swap the subject through getSubject().
 */
package app.camera2

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Emits a signal each time a reset is requested.
 */
open class CameraResetRelay {
    private val stateSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    open fun observe(): Observable<Unit> {
        return getSubject().hide()
    }

    open fun getSubject(): BehaviorSubject<Unit> {
        return stateSubject
    }

    fun reset() {
        getSubject().onNext(Unit)
    }
}
