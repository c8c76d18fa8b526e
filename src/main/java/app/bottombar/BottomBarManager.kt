package app.bottombar

import app.trackdetails.TweaksEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Relays the sound tools bottom bar's actions to the track details screen as [TweaksEvent]s.
 */
class BottomBarManager {

    private var events = PublishSubject.create<TweaksEvent>()

    fun observeSoundToolsEvents(): Observable<TweaksEvent> = events

    fun onCancel() {
        events.onNext(TweaksEvent.CloseClicked)
    }

    /**
     * Ends the current subscribers' stream; later observers get a fresh relay.
     */
    fun clear() {
        events.onComplete()
        events = PublishSubject.create()
    }
}
