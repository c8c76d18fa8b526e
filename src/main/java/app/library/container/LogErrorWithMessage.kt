/*
 * Logs each Throwable through Logger.e together with the fixed message given at construction.
 */
package app.library.container

import app.logging.Logger

internal class LogErrorWithMessage(
    private val message: String
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logError(error)
    }

    private fun logError(error: Throwable) {
        Logger.e(error, message)
    }
}
