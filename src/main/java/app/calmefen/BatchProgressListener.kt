/*
 * Turns one batch's per-task import events into ImportResult values for resultBlock. onTaskReady
 * looks at each task's state: progress readings become a fraction of the whole batch, and each
 * analyzed or failed task is counted as processed. onFinished and onError both close the batch
 * with a Finished summary that carries the success count.
 */
package app.calmefen

import app.errors.toArtemisException
import app.mapping2.toCalmeFenInfo
import app.teltador.AudioJob
import app.teltador.ImportListener
import app.teltador.ImportState
import app.recording3.RecorderError
import app.britelor.ImportResult
import app.britelor.CalmeFenInfo

class BatchProgressListener(
    private val batchSize: Int,
    private val resultBlock: (ImportResult) -> Unit
) : ImportListener {
    private var successCount = 0
    private var processedCount = 0
    private var lastProgress = 0f

    override fun onTaskReady(task: AudioJob) {
        when (val progress = task.state) {
            is ImportState.ProgressState -> {
                reportProgress(progress.progress)
            }

            is ImportState.AnalyzedState -> {
                reportSuccess(progress.toCalmeFenInfo(task.sourceFile))
            }

            is ImportState.ErrorState -> {
                reportError(progress.error)
            }

            else -> {}
        }
    }

    private fun reportError(error: RecorderError) {
        resultBlock(ImportResult.Failure(error.toArtemisException()))
        processedCount++
    }

    private fun reportProgress(trackProgress: Float) {
        // Each processed task adds 1/batchSize, and the current track adds its own share; for
        // example, batchSize 4, processedCount 1 and trackProgress 0.5 give 0.25 + 0.125 = 0.375.
        val overallProgress = (processedCount.toFloat() / batchSize) + (trackProgress / batchSize)
        // Only a strictly larger value is emitted, so a repeated or lower reading produces no
        // Running result.
        if (overallProgress > lastProgress) {
            lastProgress = overallProgress
            resultBlock(ImportResult.Running(overallProgress))
        }
    }

    private fun reportSuccess(trackInfo: CalmeFenInfo) {
        resultBlock(ImportResult.Success(trackInfo))
        successCount++
        processedCount++
    }

    override fun onFinished() {
        resultBlock(ImportResult.Finished(batchSize, successCount))
    }

    override fun onError(error: RecorderError) {
        // When the whole queue fails, the batch is still closed with a Finished summary of the
        // successes counted so far.
        resultBlock(ImportResult.Finished(batchSize, successCount))
    }
}
