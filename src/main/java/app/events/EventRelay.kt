package app.events

import Ud.b_2
import app.trackdetails.TweaksEvent
import sd.q_2

/**
 * Delivers [TweaksEvent]s between components in application.
 */
class EventRelay {

    private val relay = b_2.w0<TweaksEvent>()

    /**
     * sendStart emits DeleteClicked, sendStop emits PauseClicked, and sendPause emits
     * RestartClicked.
     */
    fun sendStart() {
        relay.d(TweaksEvent.DeleteClicked)
    }

    fun sendStop() {
        relay.d(TweaksEvent.PauseClicked)
    }

    fun sendPause() {
        relay.d(TweaksEvent.RestartClicked)
    }

    fun asObservable(): q_2<TweaksEvent> {
        return relay
    }
}
