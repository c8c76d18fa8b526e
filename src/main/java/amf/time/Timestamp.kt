package amf.time

/**
 * Milliseconds since the epoch, the unit of an AMF date.
 */
fun currentTimestamp(): Double = System.currentTimeMillis().toDouble()
