/*
 * Supplies RecordingAnalytics on demand; constructing this does not touch the container.
 */
package app.container

import analytics.recording.RecordingAnalytics
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves RecordingAnalytics from the Koin scope
class EventLoggerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RecordingAnalytics {
    /**
     * Each invoke repeats the lookup with the stored qualifier and parameter producer, so a
     * missing definition fails inside Koin here, not at construction.
     */
    override fun invoke(): RecordingAnalytics =
        callbacks.getKoin().get(RecordingAnalytics::class, qualifier, parameters)
}
