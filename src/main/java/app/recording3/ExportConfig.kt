/*
 * Settings for one audio/video export. Destination, source Uris and noise duration are mutable so
 * they can be set after construction. Only trimRange is required; the other fields default to
 * null, zero or false.
 */
package app.recording3

import android.net.Uri
import app.media.TimeRange
import java.nio.ByteBuffer

data class ExportConfig (
        var destination: Uri? = null,
        var audioSource: Uri? = null,
        var videoSource: Uri? = null,
        var noiseDurationUs: Long = 0L,
        val trimRange: TimeRange,
        val forcedVideoTrimEnd : Long? = null,
        val tweak: Tweaks? = null,
        val analysisData: ByteBuffer? = null,
        val recordingEnvironment: RecordingEnvironment? = null,
        val loopVideo: Boolean = false
)
