package app.recording.output

import android.net.Uri

/**
 * The audio file a recording writes to. With noiseEstimationEnabled the noise before the
 * recording is measured; enabled is false for a sound check, which runs without noise estimation.
 */
data class AudioRecordOutput(
    val destination: Uri,
    val noiseEstimationEnabled: Boolean,
    val enabled: Boolean
)
