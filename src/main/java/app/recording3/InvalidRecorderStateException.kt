package app.recording3

/**
 * Throwable for a wrong recorder state; as a data class, equality and toString use
 * exceptionMessage.
 */
data class InvalidRecorderStateException(private val exceptionMessage: String) : Throwable()
