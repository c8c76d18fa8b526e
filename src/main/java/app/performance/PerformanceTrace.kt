package app.performance

/**
 * Represents a performance trace
 */
class PerformanceTrace constructor(private val name: String, private val strategies: Set<TraceStrategy>) {

    /**
     * Adds an attribute by name [attributeName] with value [attributeValue] to a current trace
     */
    fun putAttribute(attributeName: String, attributeValue: String) {
        // The trace name is passed along so one strategy instance can track several traces at
        // once.
        strategies.forEach { strategy ->
            strategy.putAttribute(name, attributeName, attributeValue)
        }
    }

    /**
     * Starts the trace
     */
    fun start() {
        // A repeated start on a running trace is ignored by both strategies.
        for (strategy in strategies) {
            strategy.startTrace(name)
        }
    }

    /**
     * Stops the trace
     */
    fun stop() {
        for (strategy in strategies) {
            strategy.stopTrace(name)
        }
    }

}
