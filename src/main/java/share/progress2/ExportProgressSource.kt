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
    private val lock = Any()

    /**
     * Clearing the cache after cancelling makes the next sampleProgress call look the source up
     * again.
     */
    fun cancelExport(input: String) {
        synchronized(lock) {
            exportJob?.dispose()
            exportJob = null
        }
    }

    suspend fun sampleProgress(input: String): Flow<Float> {
        // Under the lock, a cached source is reused; otherwise the manager's lookup is cached so
        // cancelExport later cancels that same source. A missing source yields an empty flow.
        val job = synchronized(lock) {
            val currentJob = exportJob
            if (currentJob != null) {
                currentJob
            } else {
                val lookedUpJob = trackExportersManager.getExportState(input)
                if (lookedUpJob != null) {
                    exportJob = lookedUpJob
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
