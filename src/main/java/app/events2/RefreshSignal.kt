/*
 * Broadcasts parameterless refresh events only to current observers, with no replay for later
 * subscribers.
 */
package app.events2

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable


class RefreshSignal {
    private val subject: PublishSubject<Unit> = PublishSubject.create()

    fun trigger() {
        subject.onNext(Unit)
    }

    fun observe(): Observable<Unit> = subject.hide()
}
