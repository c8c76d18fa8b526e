/*
 * Sends every Timber log line to CrashlyticsLogger instead of logcat, prefixed with its priority
 * and tag.
 */
package app.sysprop

import app.util.CrashlyticsLogger
import timber.log.Timber

class PrefixedLogTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        CrashlyticsLogger.logMessage(formatMessage(priority, tag, message))
    }

    private fun formatMessage(priority: Int, tag: String?, message: String): String {
        var prefix = priorityLabel(priority)
        var m = message
        if (tag != null) {
            m = "[$tag] $m"
        }
        // For example, priority 5 with tag "Net" and message "timeout" gives "[WARN] [Net]
        // timeout".
        return "$prefix$m"
    }

    private fun priorityLabel(priority: Int): String {
        // These numbers match android.util.Log's VERBOSE (2) through ASSERT (7); any other value
        // gets no prefix.
        return when (priority) {
            2 -> "[VERBOSE] "
            3 -> "[DEBUG] "
            4 -> "[INFO] "
            5 -> "[WARN] "
            6 -> "[ERROR] "
            7 -> "[ASSERT] "
            else -> ""
        }
    }
}
