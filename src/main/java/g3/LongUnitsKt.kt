package g3

// micros
fun Long.microsToMillis() = this / 1_000f
/**
 * The float keeps fractions: 1_500_000 nanos gives 1.5f.
 */
fun Long.nanosToMillis() = this / 1_000_000f
