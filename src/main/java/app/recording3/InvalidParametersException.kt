package app.recording3

/**
 * Throwable for bad parameters; as a data class, equality and toString use exceptionMessage.
 */
data class InvalidParametersException(private val exceptionMessage: String) : Throwable()
