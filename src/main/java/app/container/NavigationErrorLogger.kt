/*
 * Stateless singleton handler that logs the throwable's string form and rethrows nothing.
 */
package app.container

import app.logging.Logger

internal object NavigationErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.log("Error while observing main navigation events: $e")
    }
}
