/*
 * Immutable zip-export settings for raw capture. Unlike ExportConfig, tweak and analysis data are
 * required, and the trim bounds are separate microsecond longs.
 */
package app.recording3

import android.net.Uri
import java.nio.ByteBuffer

data class RawCaptureDataExportConfig(
        val releaseName: String,
        val zipFileName: Uri,
        val mediaFiles: List<Uri>,
        val analysisData: ByteBuffer,
        val recordingEnvironment: RecordingEnvironment?,
        val tweak: Tweaks,
        val noiseDurationUs: Long,
        val trimStartUs: Long,
        val trimEndUs: Long,
)
