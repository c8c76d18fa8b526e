package app.recording.output

import android.net.Uri
import android.util.Size

/**
 * The video file a recording writes to, with the size and rotation of its frames; the noise flags
 * mean the same as in [AudioRecordOutput].
 */
data class VideoRecordOutput(
    val destination: Uri,
    val noiseEstimationEnabled: Boolean,
    val videoRecordSize: Size?,
    val orientation: Int,
    val enabled: Boolean
)
