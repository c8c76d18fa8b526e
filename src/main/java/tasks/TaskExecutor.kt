/*
 * Contract for running CalmeFenInput tasks as a flow of ImportResult, with cancellation.
 */
package tasks

import app.britelor.ImportResult
import app.britelor.CalmeFenInput
import kotlinx.coroutines.flow.Flow

interface TaskExecutor {

    suspend fun cancel()

    suspend fun runTasks(tasks: List<CalmeFenInput>): Flow<ImportResult>

    val isRunning: Boolean
}
