/*
 * Runs a list of inputs as one batch on the shared TeltaDor queue and exposes the results as a
 * flow. runTasks enqueues the converted tasks at once but starts the queue only when the returned
 * flow gets its first subscriber. A BatchProgressListener then pushes each result into the shared
 * flow through the given scope.
 */
package app.calmefen

import android.content.Context
import app.mapping2.toTeltaDorTask
import app.teltador.MediaImporter as TeltaDorQueue
import app.britelor.ImportResult
import app.britelor.CalmeFenInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import tasks.TaskExecutor
import java.util.concurrent.atomic.AtomicBoolean

class MediaImporter(
    private val context: Context,
    private val scope: CoroutineScope
) : TaskExecutor {
    private val taskQueue = TeltaDorQueue
    /**
     * This flow has no replay, so results emitted while nobody collects are lost.
     */
    private val resultFlow = MutableSharedFlow<ImportResult>()

    override suspend fun cancel() {
        taskQueue.stop()
    }

    override suspend fun runTasks(tasks: List<CalmeFenInput>): Flow<ImportResult> {
        taskQueue.enqueueTasks(
            tasks.map {
                it.toTeltaDorTask(context)
            }
        )
        // The flag belongs to this call, so a second collector of the same returned flow does not
        // start the queue again.
        val started = AtomicBoolean(false)
        return resultFlow.asSharedFlow().onSubscription {
            if (started.compareAndSet(false, true)) {
                taskQueue.start(
                    BatchProgressListener(
                        batchSize = tasks.size,
                        resultBlock = {
                            scope.launch { resultFlow.emit(it) }
                        }
                    )
                )
            }
        }
    }

    override val isRunning: Boolean
        get() = taskQueue.isRunning()
}
