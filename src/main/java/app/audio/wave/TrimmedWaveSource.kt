/*
 * Serves PCM bytes from a WAVE file, limited to a trim range, as a MediaSource. open seeks the
 * reader to the byte offset of the trim start and sets a byte budget equal to the byte size of the
 * trimmed duration. readSample then hands out at most that many bytes, lowering the budget, and
 * returns -1 once it is spent. getProgress measures spent bytes against the budget kept in
 * fileLength, so calls go open, then readSample repeatedly, then close.
 */
package app.audio.wave

import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import app.audio.capture.MediaSource
import app.audio2.getBytesForDuration
import app.media.TimeRange
import com.zalsalin.arosdk.platformwrapper.wave.WaveFileReader
import java.nio.ByteBuffer

class TrimmedWaveSource() : MediaSource {

    private var reader: WaveFileReader? = null
    private var positionUs = 0L
    private var totalDurationUs = 0L
    private var trimmedDurationUs = 0L
    private var remainingBytes = 0L

    override val startTimeUs: Long
        get() = positionUs

    override var durationUs: Long
        get() = trimmedDurationUs
        set(value) {
            trimmedDurationUs = value
        }

    override var fileLength: Long
        get() = totalDurationUs
        set(value) {
            totalDurationUs = value
        }

    override fun open(fileName: Uri, trimRangeUs: TimeRange): MediaFormat {
        reader = WaveFileReader.open(checkNotNull(fileName.path))

        reader!!.let {
            val format = it.audioFormat
            // An end of Long.MAX_VALUE marks an open range, so the reader's own duration becomes
            // the end.
            val trimEnd = trimRangeUs.endPositionUs.takeUnless { endPositionUs ->
                endPositionUs == Long.MAX_VALUE
            } ?: it.duration.toLong()

            trimmedDurationUs = trimEnd - trimRangeUs.startPositionUs

            val startPosition: Long = getBytesForDuration(trimRangeUs.startPositionUs, format)

            it.seekTo(startPosition)

            // Byte budget for the whole trimmed range; readSample stops once it reaches zero.
            // Progress is measured against it, as in DecodedAudioSource.
            remainingBytes = getBytesForDuration(durationUs, format)
            // From here on fileLength holds a byte count, not a duration, which getProgress
            // depends on.
            fileLength = remainingBytes

            return it.mediaFormat
        }
    }

    override fun readSample(data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo): Int {
        // Read no more than what is left of the trimmed range
        when {
            // With a budget of 10000 and capacity 4096 this reads 4096; with 1000 left it reads
            // 1000; at 0 it yields -1.
            remainingBytes >= data.capacity() -> data.capacity()
            remainingBytes > 0 -> remainingBytes.toInt()
            else -> -1
        }.takeIf { it > 0 }?.let {
            // After close the reader is null, so this returns 0 rather than -1.
            val totalBytes: Int = reader?.readSamples(data, it) ?: 0

            remainingBytes -= totalBytes

            return totalBytes
        } ?: let {
            return -1
        }
    }

    override fun close() {
        reader?.close()
        reader = null
    }

    /**
     * fileLength holds the trimmed byte budget; with 1000 and 250 bytes left this gives 0.75.
     */
    fun getProgress(): Float = when {
        fileLength == 0L -> 0f
        else -> (fileLength - remainingBytes) * 1f / fileLength.toFloat()
    }
}
