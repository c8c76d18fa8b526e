/*
 * Counts elapsed seconds on a background coroutine and exposes the count both as a number and as a
 * flow of formatted strings. Each observeFormatted call cancels any running job, zeroes the count,
 * launches a new ticking job and wraps the shared StateFlow in a formatting flow. stop ends the
 * ticking but keeps the last count readable.
 */
package app.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.format.DurationFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimerOrchestrator : ElapsedTimer {
    private var timerJob: Job? = null
    /**
     * The count is kept in two places: elapsedCount is read by elapsedSeconds, and the StateFlow
     * is what observers collect.
     */
    private val elapsedState = MutableStateFlow(0L)
    private var elapsedCount: Long = 0L

    override val elapsedSeconds: Long
        get() = elapsedCount

    override fun observeFormatted(coroutineScope: CoroutineScope): Flow<String> {
        stop()
        reset()
        startTimerJob(coroutineScope)
        return FormattedElapsedFlow(
            elapsedState.asStateFlow(),
            DurationFormatter,
        )
    }

    override fun stop() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun startTimerJob(coroutineScope: CoroutineScope) {
        timerJob = coroutineScope.launch(Dispatchers.Default) {
            // Once a second, emits the current count and then advances it.
            flow {
                while (currentCoroutineContext().isActive) {
                    delay(1_000)
                    // After the first delay the count goes from 0 to 1 while 0 is emitted. After
                    // the second it goes to 2 while 1 is emitted, so the published value trails
                    // the count by one.
                    val seconds = elapsedSeconds
                    elapsedCount = seconds + 1
                    emit(seconds)
                }
            }
                .conflate()
                .collect(elapsedState)
        }
    }

    private fun reset() {
        elapsedCount = 0L
        elapsedState.value = elapsedCount
    }

    private class FormattedElapsedFlow(
        private val source: Flow<Long>,
        private val formatter: DurationFormatter,
    ) : Flow<String> {
        /**
         * Each count is turned into text by the formatter. Because the source is a StateFlow, this
         * collection never ends by itself.
         */
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect { seconds ->
                collector.emit(formatter.formatSeconds(seconds))
            }
        }
    }
}
