/*
 * Two interchangeable backends for named performance traces, both keyed by trace name. One drives
 * Firebase Performance traces, and the other measures elapsed nanoseconds and writes a log
 * message. In both, a trace exists only between startTrace and stopTrace: attributes and stops for
 * names not started are ignored, and a repeated start keeps the first one.
 */
package app.performance

import timber.log.Timber

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

sealed class TraceStrategy {
    /**
     * Put attribute to a trace
     */
    abstract fun putAttribute(traceName: String, attributeName: String, attributeValue: String)

    /**
     * Start trace
     */
    abstract fun startTrace(name: String)

    /**
     * Stop trace
     */
    abstract fun stopTrace(name: String)

    /**
     * TraceStrategy implementation that uses Firebase for logging
     */
    class FirebaseStrategy(private val firebasePerformance: FirebasePerformance) : TraceStrategy() {

        // Holds only traces that are currently running, one per name.
        private val traces = HashMap<String, Trace>()

        override fun putAttribute(traceName: String, attributeName: String, attributeValue: String) {
            traces[traceName]?.putAttribute(attributeName, attributeValue)
        }

        override fun startTrace(name: String) {
            // A repeated start for a running name is ignored, so the first Firebase trace keeps
            // running.
            if (!traces.containsKey(name)) {
                val trace = firebasePerformance.newTrace(name)
                trace.start()
                traces[name] = trace
            }
        }

        override fun stopTrace(name: String) {
            traces[name]?.stop()
            // Removing the entry lets the same name be started again as a fresh trace.
            traces.remove(name)
        }

    }

    /**
     * TraceStrategy implementation that reports trace durations and attributes through [logMessage]
     */
    class LoggingStrategy(
        private val getCurrentNanoTime: () -> Long = { System.nanoTime() },
        private val logMessage: (String) -> Unit = { message -> Timber.d(message) }) : TraceStrategy() {

        private val startTimes = HashMap<String, Long>()
        private val attributes = HashMap<String, HashMap<String, String>>()

        override fun putAttribute(traceName: String, attributeName: String, attributeValue: String) {
            attributes[traceName]?.put(attributeName, attributeValue)
        }

        override fun startTrace(name: String) {
            if (!startTimes.containsKey(name)) {
                // Each start begins with an empty attribute map, so attributes put before the
                // start are dropped.
                attributes[name] = HashMap()
                startTimes[name] = getCurrentNanoTime()
            }
        }

        override fun stopTrace(name: String) {
            startTimes[name]?.let { startTime ->
                val traceLog = StringBuilder()
                // Elapsed time is the clock reading now minus the stored start; a start at 1,000
                // and a stop at 4,500 report 3500 nanoseconds.
                traceLog.append("Performance tracking result for trace: $name = ${getCurrentNanoTime() - startTime} nanoseconds \n")
                traceLog.append("Attributes for trace: $name : [ \n")
                attributes[name]?.entries?.forEach { entry -> traceLog.append("\t ${entry.key} = ${entry.value}\n") }
                traceLog.append("]")
                logMessage(traceLog.toString())
            }
            startTimes.remove(name)
            attributes.remove(name)
        }

    }
}
