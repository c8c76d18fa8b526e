package app.export2

import android.net.Uri
import app.recording3.ExportConfig
import app.recording3.RawCaptureDataExportConfig
import sd.q_2
import Xd.n_2

/**
 * Single tracks take a RawCaptureDataExportConfig; bulk runs take an ExportConfig.
 */
interface BulkExporter {
    fun exportTrack(exportConfig: RawCaptureDataExportConfig)
    fun exportBulk(exportConfig: ExportConfig)
    fun getProgress(): q_2<Float>
    fun getResults(): q_2<n_2<Uri>>
    fun cancel()
}
