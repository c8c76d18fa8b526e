package app.time

import java.util.concurrent.TimeUnit

fun microsToSeconds(micros: Long): Long = TimeUnit.MICROSECONDS.toSeconds(micros)

/**
 * Whole seconds in a duration given in microseconds, e.g. 2_500_000 gives 2.
 */
fun toSeconds(durationUs: Long): Long = microsToSeconds(durationUs)
