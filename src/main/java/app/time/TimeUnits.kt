package app.time

import java.util.concurrent.TimeUnit

fun microsToSeconds(micros: Long): Long = TimeUnit.MICROSECONDS.toSeconds(micros)

/**
 * Whole seconds in a duration given in microseconds, e.g. 2_500_000 gives 2.
 */
fun toSeconds(durationUs: Long): Long = microsToSeconds(durationUs)

/** This duration in microseconds as seconds with their fraction, e.g. 2_500_000 gives 2.5. */
@JvmName("microsToFractionalSeconds")
fun Long.microsToSeconds(): Float = this / 1_000_000f

/** This many seconds in whole microseconds, e.g. 2.5 gives 2_500_000. */
fun Float.secondsToMicros(): Long = (this * 1_000_000).toLong()
