package share.progress2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.rx2.asFlow
import app.export2.TrackExportersManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.conflate

class ExportProgressSource(
    private val trackExportersManager: TrackExportersManager
) {
    @Volatile
    private var exportJob: app.track.export.ExportProgressSource? = null
    private var exportInput: String? = null
    private val lock = Any()

    /**
     * Clearing the cache after cancelling makes the next sampleProgress call look the source up
     * again.
     */
    fun cancelExport(input: String) {
        synchronized(lock) {
            if (exportInput == input) {
                exportJob?.dispose()
                exportJob = null
                exportInput = null
            }
        }
    }

    suspend fun sampleProgress(input: String): Flow<Float> {
        // Under the lock, a source cached for the same input is reused; otherwise the manager's lookup is cached so
        // cancelExport later cancels that same source. A missing source yields an empty flow.
        val job = synchronized(lock) {
            val currentJob = exportJob
            if (currentJob != null && exportInput == input) {
                currentJob
            } else {
                val lookedUpJob = trackExportersManager.getExportState(input)
                if (lookedUpJob != null) {
                    exportJob = lookedUpJob
                    exportInput = input
                }
                lookedUpJob
            }
        } ?: return emptyFlow()

        return job.observeProgress()
            .sample(50, TimeUnit.MILLISECONDS)
            .asFlow()
            .conflate()
            .distinctUntilChanged()
    }
}
