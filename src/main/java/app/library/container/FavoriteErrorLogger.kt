/*
 * Handles errors from favorite-state updates by writing the error's string form after a fixed
 * message through Logger.log.
 */
package app.library.container

import app.logging.Logger

internal object FavoriteErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logFavoriteError(error)
    }

    private fun logFavoriteError(error: Throwable) {
        Logger.log("Error when updating track favorite state: $error")
    }
}
