/*
 * Callback that reports a cancelled track deletion to recording analytics when invoked.
 */
package app.container

import analytics.recording.RecordingAnalytics

internal class CancelTrackDeletionLogger(private val analytics: RecordingAnalytics) : () -> Unit {
    override fun invoke() {
        analytics.trackDeletionCancelled()
    }
}
