package app.recording3

/**
 * An exception that indicates an unsupported output format.
 *
 * @param exceptionMessage The detailed error message associated with the exception.
 */
data class UnsupportedOutputFormatException (
    val exceptionMessage: String
): Throwable()
