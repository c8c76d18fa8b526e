/*
 * Wraps a MuxerWriter to write encoded samples of a single track into the file at a Uri.
 * Construction opens the muxer, picks WebM for VP8 or VP9 input and MPEG-4 otherwise, adds the
 * track and starts it. writeSampleData then appends samples, and close releases the writer.
 */
package app.teltador

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaFormat.KEY_MIME
import android.media.MediaFormat.KEY_ROTATION
import android.media.MediaFormat.MIMETYPE_VIDEO_VP8
import android.media.MediaFormat.MIMETYPE_VIDEO_VP9
import android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
import android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM
import android.net.Uri
import app.audio4.MuxerWriter
import java.io.Closeable
import java.nio.ByteBuffer

class SampleMuxer(
    mediaFormat: MediaFormat,
    targetFileUri: Uri
) : Closeable {

    private var trackIndex = -1

    /**
     * Rotation defaults to 0 when the format has no rotation key.
     */
    private val rotation = if (mediaFormat.containsKey(KEY_ROTATION)) {
        mediaFormat.getInteger(KEY_ROTATION)
    } else 0

    private val muxer = MuxerWriter(rotation).apply {

        val isWebMSource = mediaFormat.getString(KEY_MIME) in listOf(
            MIMETYPE_VIDEO_VP8,
            MIMETYPE_VIDEO_VP9
        )
        val format = if (isWebMSource) MUXER_OUTPUT_WEBM else MUXER_OUTPUT_MPEG_4
        openMuxer(targetFileUri, format)
        try {
            trackIndex = addTrack(mediaFormat)
            start()
        } catch (e: Throwable) {
            // If adding the track or starting fails, the writer is closed and the original error
            // is rethrown; a failure while closing is ignored.
            runCatching { this.close() }
            throw e
        }
    }

    fun writeSampleData(data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // Samples are skipped while trackIndex is still -1.
        trackIndex.takeIf { it >= 0 }?.let { index ->
            muxer.writeSample(index, data, bufferInfo)
        }
    }

    override fun close() = muxer.close()
}
