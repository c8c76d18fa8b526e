package app.notification.permission

import Ud.b_2
import sd.q_2

/**
 * One process-wide stream, so dismissals from the dialog and view model reach every observer.
 */
object PopupDismissRelay {
    private val subject: b_2<Unit> = b_2.w0()

    fun observe(): q_2<Unit> = subject.R()

    fun dismiss() {
        subject.d(Unit)
    }
}
