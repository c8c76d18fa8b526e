package g3

// micros
fun Long.microsToMillis() = this / 1_000f
