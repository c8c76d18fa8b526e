package app.time

/**
 * Whole seconds in a duration given in microseconds, e.g. 2_500_000 gives 2.
 */
fun toSeconds(durationUs: Long): Long = durationUs / 1_000_000
