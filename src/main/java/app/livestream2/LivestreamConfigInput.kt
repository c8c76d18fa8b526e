package app.livestream2

import android.net.Uri
import java.nio.ByteBuffer

/**
 * Input data needed to configure the live streaming stage.
 *
 * @property trackAnalysisData Buffer with the track analysis data, if any.
 * @property recordUri Location of the recorded video, if any.
 */
data class LivestreamConfigInput(
    val trackAnalysisData: ByteBuffer?,
    val recordUri: Uri?
)
