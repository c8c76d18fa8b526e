package app.storage2

import java.util.concurrent.TimeUnit
import sd.h_2
import sd.v_2

/**
 * Waits debounceMillis, 20 by default, timed on debounceScheduler.
 */
fun <T> h_2<T>.debounce2(debounceScheduler: v_2, debounceMillis: Long = 20): h_2<T> =
    this.L().i(debounceMillis, TimeUnit.MILLISECONDS, debounceScheduler)
