package telemetry

/**
 * Stand-in for the outside telemetry service (not served). FirebaseAnalyticsTracker turns it on
 * and off with the user's analytics setting; the stand-in keeps that setting and sends nothing.
 */
class Telemetry private constructor() {
    var isEnabled: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    companion object {
        val instance = Telemetry()
    }
}
