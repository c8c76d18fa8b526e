/*
 * Immutable value grouping a source's audio and optional video URIs, analysis bytes and
 * recommended tweak.
 */
package app.britelor

import android.net.Uri
import app.audio5.AudioTweak
import java.nio.ByteBuffer

data class CalmeFenInfo(
    val sourceFile: Uri,
    val audioFile: Uri,
    val videoFile: Uri?,
    val analysisData: ByteBuffer,
    val recommendedTweak: AudioTweak,
)
