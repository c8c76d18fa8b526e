/*
 * Schedules a delayed stop for each launch token, by default 90 minutes out, and lets callers
 * cancel it before it fires. Both methods touch the pending map only under the lock.
 */
package scheduling

import export.ExportTweak
import export.LaunchToken
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import work.request.TrackExportingWorker

class TimeoutLauncher @JvmOverloads constructor(
    private val runnableScheduler: TrackExportingWorker,
    private val launcher: ExportTweak,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val pending = LinkedHashMap<LaunchToken, Runnable>()

    fun schedule(token: LaunchToken) {
        val task = Runnable { launchToken(token) }
        synchronized(lock) { pending[token] = task }
        runnableScheduler.scheduleWithDelay(timeoutMs, task)
    }

    fun cancel(token: LaunchToken) {
        // The scheduler is asked to cancel only when a runnable was stored for the token, so an
        // unknown or already cancelled token does nothing.
        synchronized(lock) { pending.remove(token) }?.let { runnableScheduler.cancel(it) }
    }

    // Runs once the timeout has elapsed; 3 is the reason code handed to the launcher.
    private fun launchToken(token: LaunchToken) {
        launcher.stopWork(token, 3)
    }
}
