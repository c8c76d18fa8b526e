// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
// registry here serves: only the members the app calls. Traces are kept on the device and sent
// nowhere.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val shared by lazy { FirebasePerformance() }

        @JvmStatic
        fun getInstance(): FirebasePerformance = shared
    }
}
