/*
 * Logs failures from observing the import-finished state through Logger.log, with the error's
 * string form after a fixed message.
 */
package app.library.container

import app.logging.Logger

internal object ImportErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logImportError(error)
    }

    private fun logImportError(error: Throwable) {
        Logger.log("Error while observing importing finished state: $error")
    }
}
