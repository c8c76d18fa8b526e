package app.ui2

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Subscribes to this stream first and only then runs [call], so events that the call causes are
 * not missed. An exception thrown by [call] ends the stream with that error.
 */
fun <T> Observable<T>.mergeDeferredCall(call: () -> Unit): Observable<T> =
    mergeWith(Completable.fromAction(call))
