/*
 * Contract for looking up a performance trace by name, or creating it on first request.
 */
package app.performance

import app.analytics3.AnalyticsTrace

interface PerformanceTracker {

    fun findTrace(performanceTrackingTraceName: AnalyticsTrace): PerformanceTrace?
    fun getOrCreateTrace(performanceTrackingTraceName: AnalyticsTrace, strategies: Set<TraceStrategy>): PerformanceTrace
}
