/*
 * Exposes two RecordingConstants values through getters read on every access.
 */
package app.time

import app.recording3.RecordingConstants

object Clock {
    val timestamp get() = RecordingConstants.timeoutMicros
    val ticks get() = RecordingConstants.maxRetries
}
