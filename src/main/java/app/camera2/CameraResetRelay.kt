package app.camera2

/**
 * Emits a signal each time a reset is requested.
 */
open class CameraResetRelay {
    private val stateSubject: Ud.a_2<Unit> = Ud.a_2.x0(Unit)

    open fun observe(): sd.q_2<Unit> {
        return getSubject().R()
    }

    /**
     * Open so subclasses can supply the subject; observe() and reset() both use it.
     */
    open fun getSubject(): Ud.a_2<Unit> {
        return stateSubject
    }

    fun reset() {
        getSubject().d(Unit)
    }
}
