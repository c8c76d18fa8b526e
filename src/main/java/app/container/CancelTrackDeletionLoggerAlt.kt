/*
 * Same as CancelTrackDeletionLogger: invoking it reports a cancelled track deletion to analytics.
 */
package app.container

import analytics.recording.RecordingAnalytics

internal class CancelTrackDeletionLoggerAlt(private val analytics: RecordingAnalytics) : () -> Unit {
    override fun invoke() {
        analytics.trackDeletionCancelled()
    }
}
