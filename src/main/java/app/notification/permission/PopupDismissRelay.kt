/*
 * Process-wide dismissal signal. A PublishSubject reaches only current subscribers, so emissions
 * made earlier are lost.
 */
package app.notification.permission

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable


object PopupDismissRelay {
    private val subject: PublishSubject<Unit> = PublishSubject.create()

    fun observe(): Observable<Unit> = subject.hide()

    fun dismiss() {
        subject.onNext(Unit)
    }
}
