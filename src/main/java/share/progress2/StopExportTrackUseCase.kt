/*
 * Suspends until the exporter for a track id completes, if that track is exporting. Any thrown
 * failure is returned inside the Result. A track that is not exporting gives success at once.
 */
package share.progress2

import kotlinx.coroutines.rx2.await
import app.export2.TrackExportersManager

public class StopExportTrackUseCase(
    private val trackExportersManager: TrackExportersManager
) {

    public suspend fun invoke(input: String): Result<Unit> {
        return runCatching {
            val isCurrentlyExporting = trackExportersManager.isExporting(input)
            if (isCurrentlyExporting) {
                trackExportersManager.getExporter(input).await()
            }
        }
    }
}
