package app.performance

import app.analytics3.AnalyticsTrace

/**
 * Keeps all [PerformanceTrace]-s
 */
class PerformanceTraceRegistry : PerformanceTracker {

    /**
     * Keyed by traceName, so AnalyticsTrace values with the same traceName share one trace.
     */
    private val traces = HashMap<String, PerformanceTrace>()

    /**
     * Finds and returns [PerformanceTrace], that was previously created
     * @param performanceTrackingTraceName - [AnalyticsTrace]
     */
    override fun findTrace(performanceTrackingTraceName: AnalyticsTrace): PerformanceTrace? {
        return traces[performanceTrackingTraceName.traceName]
    }

    /**
     * Returns the [PerformanceTrace] with the given name, creating it first if it does not exist yet
     * @param performanceTrackingTraceName - [AnalyticsTrace]
     * @param strategies - Set of [TraceStrategy]
     */
    override fun getOrCreateTrace(performanceTrackingTraceName: AnalyticsTrace, strategies: Set<TraceStrategy>): PerformanceTrace {
        // Strategies apply only on first creation; later calls with another set get the trace with
        // its original strategies.
        if (!traces.containsKey(performanceTrackingTraceName.traceName)) {
            traces[performanceTrackingTraceName.traceName] = PerformanceTrace(performanceTrackingTraceName.traceName, strategies)
        }
        // The key is present here because it was inserted just above if missing.
        return traces[performanceTrackingTraceName.traceName]!!
    }

}
