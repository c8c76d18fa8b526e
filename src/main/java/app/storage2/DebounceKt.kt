/*
 * Shorthand for a millisecond debounce on a scheduler the caller chooses, with a default window of
 * 20 ms.
 */
package app.storage2

import java.util.concurrent.TimeUnit
import io.reactivex.Flowable
import io.reactivex.Scheduler

fun <T> Flowable<T>.debounce2(debounceScheduler: Scheduler, debounceMillis: Long = 20): Flowable<T> =
    this.debounce(debounceMillis, TimeUnit.MILLISECONDS, debounceScheduler)
