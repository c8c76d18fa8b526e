package app.recording3

/**
 * An exception that indicates an unsupported input format.
 *
 * @param exceptionMessage The detailed error message associated with the exception.
 */
data class UnsupportedInputFormatException (
    val exceptionMessage: String
): Throwable()
