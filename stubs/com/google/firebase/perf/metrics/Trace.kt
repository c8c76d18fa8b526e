// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served here):
// it times itself between start and stop and holds its attributes; nothing is uploaded.
package com.google.firebase.perf.metrics

class Trace internal constructor(val name: String) {
    private val attributes = HashMap<String, String>()
    private var startNanos = 0L
    private var durationNanos = 0L

    fun start() {
        startNanos = System.nanoTime()
    }

    fun stop() {
        if (startNanos != 0L) durationNanos = System.nanoTime() - startNanos
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }
}
