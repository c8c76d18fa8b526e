package app.export2

import app.track.export.ExportProgressSource
import sd.b_2
import sd.q_2

interface TrackExportersManager {
    fun createExporter(config: TrackExportersManagerExportingConfig): b_2
    fun createBulkExporter(config: TrackExportersManagerExportingConfig): b_2
    /**
     * Per-track queries take the same trackId passed in the exporting config.
     */
    fun isExporting(trackId: String): Boolean
    fun getExporter(trackId: String): b_2
    fun getProgress(trackId: String): q_2<Float>
    fun getExportState(trackId: String): ExportProgressSource
}
