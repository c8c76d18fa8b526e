package app.events2

import Ud.b_2
import sd.q_2

class RefreshSignal {
    /**
     * Observers only see hide(), so only trigger() can emit values.
     */
    private val subject: b_2<Unit> = b_2.create()

    fun trigger() {
        subject.d(Unit)
    }

    fun observe(): q_2<Unit> = subject.hide()
}
