package conversions

/**
 * Seconds in a duration given in nanoseconds, with the fraction kept: 1_500_000_000 gives 1.5.
 */
fun nanosToSeconds(nanos: Long): Double = nanos / 1_000_000_000.0
