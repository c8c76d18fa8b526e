package app.analytics3

/**
 * Used for logging custom metrics
 */
enum class AnalyticsTrace(val traceName: String) {

    /**
     * traceName is the metric name reported for this trace.
     */
    OPEN_SETTINGS_SCREEN("open_settings_screen")
}
