/*
 * Decodes the range in two stages over shared state. open picks the first audio track, clamps the
 * end to the track's duration and seeks to the sync sample at or before the start. It then runs
 * decodeStep until the decoder reports its PCM format, and sizes remainingBytes from that format.
 * readSample then hands out bytes from pending, calling decodeStep whenever pending is drained,
 * until remainingBytes reaches zero or the decoder has signalled end of stream. open must run
 * before readSample, and close releases both the decoder and the extractor.
 */
package app.audio.capture

import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.audio2.getBytesForDuration
import app.audio2.toAudioFormat
import app.files.UriFileConverter
import app.media.TimeRange
import app.recording3.UnsupportedInputFormatException
import app.teltador.createDecoder
import java.nio.ByteBuffer

/**
 * Each dequeue of an input or output buffer waits up to 10 ms; when none is free, that side of the
 * step does nothing and the caller's loop simply tries again.
 */
private const val TIMEOUT_US = 10_000L

/**
 * Decodes the first audio track of a compressed file, such as M4A, to PCM within the trim range.
 * Each read fills the whole buffer unless the range ends first.
 */
class DecodedAudioSource : MediaSource {

    private val extractor = MediaExtractor()
    /**
     * Null until open creates it; decodeStep fails its check without it.
     */
    private var decoder: MediaCodec? = null
    /**
     * Set by the decoder's format-change signal, or read from the codec when the first output
     * buffer comes before that signal.
     */
    private var outputFormat: MediaFormat? = null

    /** Decoded bytes not yet handed out. */
    private var pending: ByteBuffer = ByteBuffer.allocate(0)
    /**
     * Set once end of stream has been queued, so no further input is fed.
     */
    private var inputDone = false
    /**
     * Set once the decoder returns a buffer flagged end of stream; readSample then stops asking
     * for more.
     */
    private var outputDone = false
    private var startUs = 0L
    private var endUs = 0L
    /**
     * Counts down as bytes are handed out, so output stops at the range end even when the last
     * decoded buffer runs past it.
     */
    private var remainingBytes = 0L

    /**
     * The requested start, not the sync sample the seek lands on, because decodeStep drops the
     * frames before it.
     */
    override val startTimeUs: Long
        get() = startUs

    override var durationUs: Long = 0L

    /** The PCM bytes of the whole range. */
    override var fileLength: Long = 0L

    override fun open(fileName: Uri, trimRangeUs: TimeRange): MediaFormat {
        extractor.setDataSource(UriFileConverter.toFile(fileName).absolutePath)
        val track = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        } ?: throw UnsupportedInputFormatException("No audio track in $fileName.")
        extractor.selectTrack(track)
        val trackFormat = extractor.getTrackFormat(track)

        // An end past the track, such as Long.MAX_VALUE, means no end trim.
        startUs = trimRangeUs.startPositionUs
        // For example, a trim of 2_000_000 to Long.MAX_VALUE on a 10_000_000 µs track gives an end
        // of 10_000_000 and a duration of 8_000_000.
        endUs = if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
            minOf(trimRangeUs.endPositionUs, trackFormat.getLong(MediaFormat.KEY_DURATION))
        } else {
            trimRangeUs.endPositionUs
        }
        durationUs = endUs - startUs
        // The decoder needs to begin at a sync sample, so decoding may start before the range;
        // those early frames are trimmed in decodeStep.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

        decoder = MediaCodecList(MediaCodecList.REGULAR_CODECS).createDecoder(trackFormat)
            ?: throw UnsupportedInputFormatException("No decoder for $fileName.")
        // The decoder names its PCM format before handing out samples.
        while (outputFormat == null && !outputDone) decodeStep()
        // Reached when the stream ended before any format was reported.
        val format = outputFormat ?: throw UnsupportedInputFormatException("No audio in $fileName.")

        remainingBytes = getBytesForDuration(durationUs, format.toAudioFormat())
        // Keeps the full range size, while remainingBytes counts down.
        fileLength = remainingBytes
        return format
    }

    override fun readSample(data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo): Int {
        var total = 0
        while (data.hasRemaining() && remainingBytes > 0) {
            if (pending.hasRemaining()) {
                // Example: with 4096 bytes pending, 1000 free in data and 600 left in the range,
                // 600 bytes are copied.
                val count = minOf(pending.remaining().toLong(), data.remaining().toLong(), remainingBytes).toInt()
                val limit = pending.limit()
                // Narrowing the limit makes put copy just count bytes; without it put would
                // overflow data or pass the range end. Restoring the limit keeps the rest for the
                // next call.
                pending.limit(pending.position() + count)
                data.put(pending)
                pending.limit(limit)
                total += count
                remainingBytes -= count
            } else if (outputDone) {
                break
            } else {
                decodeStep()
            }
        }
        // A partial fill returns its count; the end of the range is reported as -1 on the
        // following call.
        return if (total > 0) total else -1
    }

    /**
     * Queues one compressed sample, up to the range end, and takes one decoded buffer without the
     * frames before the range start.
     */
    private fun decodeStep() {
        val codec = checkNotNull(decoder)
        if (!inputDone) {
            val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
            if (inIndex >= 0) {
                val size = extractor.readSampleData(checkNotNull(codec.getInputBuffer(inIndex)), 0)
                // Once the extractor runs out, or the next sample starts at or after the range
                // end, end of stream is queued instead, and that sample is not decoded.
                if (size < 0 || extractor.sampleTime >= endUs) {
                    codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    inputDone = true
                } else {
                    // The extractor's sample time travels with the buffer, so the output's
                    // presentation time can be compared with the range start.
                    codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                    extractor.advance()
                }
            }
        }

        val info = MediaCodec.BufferInfo()
        // At most one output event per step; codes other than a format change or a buffer index
        // are ignored.
        val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
        if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            outputFormat = codec.outputFormat
        } else if (outIndex >= 0) {
            val format = outputFormat ?: codec.outputFormat.also { outputFormat = it }
            // Example: a buffer at 1_900_000 µs with the range starting at 2_000_000 skips the
            // bytes for 100_000 µs. The cap makes a buffer wholly before the start yield nothing.
            val skipBytes = if (info.presentationTimeUs < startUs) {
                minOf(getBytesForDuration(startUs - info.presentationTimeUs, format.toAudioFormat()), info.size.toLong()).toInt()
            } else {
                0
            }
            val output = checkNotNull(codec.getOutputBuffer(outIndex))
            output.limit(info.offset + info.size)
            output.position(info.offset + skipBytes)
            // The bytes are copied so the codec's buffer can be released; this replaces pending,
            // which is only called for once drained.
            pending = ByteBuffer.allocate(output.remaining()).put(output)
            pending.flip()
            codec.releaseOutputBuffer(outIndex, false)
            // An end-of-stream buffer may still carry data, which stays in pending.
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) outputDone = true
        }
    }

    override fun close() {
        decoder?.let {
            it.stop()
            it.release()
        }
        // Clearing the field lets a repeated close skip the decoder.
        decoder = null
        extractor.release()
    }
}
