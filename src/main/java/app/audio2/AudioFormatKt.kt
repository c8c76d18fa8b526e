/*
 * Maps an audio format's encoding to bytes per sample, throwing for unlisted encodings.
 */
package app.audio2

import android.media.AudioFormat

fun AudioFormat.bytesPerSample(): Int {
    return when (encoding) {
        // Default is sized as 16-bit PCM.
        AudioFormat.ENCODING_DEFAULT -> 2
        AudioFormat.ENCODING_PCM_16BIT -> 2
        AudioFormat.ENCODING_PCM_8BIT -> 1
        AudioFormat.ENCODING_PCM_FLOAT -> 4
        AudioFormat.ENCODING_IEC61937 -> 2
        else -> throw IllegalArgumentException("Bad audio audioFormat $this")
    }
}
