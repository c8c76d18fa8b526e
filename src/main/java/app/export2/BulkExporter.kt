/*
 * Declares how to export one track's raw capture data or a whole batch, with progress and per-file
 * Uri results as Rx streams, plus cancellation.
 */
package app.export2

import android.net.Uri
import app.recording3.ExportConfig
import app.recording3.RawCaptureDataExportConfig
import io.reactivex.Observable
import kotlin.Result

interface BulkExporter {
    fun exportTrack(exportConfig: RawCaptureDataExportConfig)
    fun exportBulk(exportConfig: ExportConfig)
    fun getProgress(): Observable<Float>
    fun getResults(): Observable<Result<Uri>>
    fun cancel()
}
