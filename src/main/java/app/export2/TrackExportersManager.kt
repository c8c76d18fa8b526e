/*
 * Manages export runs by track id: it creates single or bulk exporters from a config. Callers can
 * then ask whether a track is exporting and get its completion, progress stream or export state,
 * which may be null.
 */
package app.export2

import app.track.export.ExportProgressSource
import io.reactivex.Completable
import io.reactivex.Observable

interface TrackExportersManager {
    fun createExporter(config: TrackExportersManagerExportingConfig): Completable
    fun createBulkExporter(config: TrackExportersManagerExportingConfig): Completable
    fun isExporting(trackId: String): Boolean
    fun getExporter(trackId: String): Completable
    fun getProgress(trackId: String): Observable<Float>
    fun getExportState(trackId: String): ExportProgressSource?
}
