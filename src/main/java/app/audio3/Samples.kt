package app.audio3

/**
 * A float sample (full scale -1..1) as a 16-bit sample; values past full scale are clipped, e.g.
 * 1.5f gives 32767 and -2f gives -32768.
 */
fun Float.clampToShort(): Short =
    (this * Short.MAX_VALUE).coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat()).toInt().toShort()
