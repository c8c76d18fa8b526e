/*
 * Logs a failed track removal through Logger.e, passing the Throwable itself with a fixed message.
 */
package app.library.container

import app.logging.Logger

internal object RemoveTrackErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logRemoveError(error)
    }

    private fun logRemoveError(error: Throwable) {
        Logger.e(error, "Error when removing track")
    }
}
