/*
 * Result of a recording: its state, output Uri, durations, optional recommended tweak and analysis
 * buffer.
 */
package recording.result

import android.net.Uri
import app.audio5.AudioTweak
import java.nio.ByteBuffer

data class RecordResult(
    val state: RecordState,
    val destination: Uri,
    val trackDuration: Long,
    val noiseDurationUs: Long,
    val recommendedTweak: AudioTweak?,
    val analysisData: ByteBuffer?
)
