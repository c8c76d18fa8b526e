package app.media

import android.media.MediaCodec
import android.media.MediaMetadataRetriever
import java.io.File
import java.util.concurrent.TimeUnit

object MediaUtils {
/** Return the file duration in microseconds. */
fun getDurationUs(file: File): Double {
    return try {
        val retriever = MediaMetadataRetriever()
        val durationMillis = try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            retriever.release()
        }
        // Missing metadata gives 0. For example, "1500" ms becomes 1500000.0 µs.
        TimeUnit.MILLISECONDS.toMicros(durationMillis?.toLong() ?: 0).toDouble()
    } catch (e: Exception) {
        // Any failure returns 0.0, the same as a zero-length file.
        0.0
    }
}

/** Return true if the given buffer is a codec configuration packet. */
fun isCodecConfig(info: MediaCodec.BufferInfo): Boolean {
    // The infix `and` binds tighter than `!=`, so the mask is applied before comparing.
    return info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
}
}
