package app.events

import io.reactivex.subjects.PublishSubject
import app.trackdetails.TweaksEvent
import io.reactivex.Observable

/**
 * Delivers [TweaksEvent]s between components in application.
 */
class EventRelay {

    private val relay = PublishSubject.create<TweaksEvent>()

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

    fun asObservable(): Observable<TweaksEvent> {
        return relay
    }
}
