package g3

// nanos, micros
fun Float.millisToSeconds(): Long = (this / 1000).toLong()
/**
 * Scales, then truncates toward zero: 1.5f gives 1_500_000; fractions below one unit are dropped.
 */
fun Float.secondsToNanos() = (this * 1_000_000).toLong()
