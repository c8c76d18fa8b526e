package app.audio.capture

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.files.UriFileConverter
import app.media.TimeRange
import app.recording3.UnsupportedInputFormatException
import java.nio.ByteBuffer

/**
 * Copies the encoded samples of the first video track of a file within the range, timed from the
 * range start. A looping source plays the file over from its start until the range is filled, as
 * for a short artwork video under a longer audio track.
 */
class VideoSampleSource(private val isLooping: Boolean) : MediaSource {

    private val extractor = MediaExtractor()
    private var startUs = 0L
    private var loopLengthUs = 0L

    /** Added to the sample times of each repeat. */
    private var loopOffsetUs = 0L

    override val startTimeUs: Long
        get() = startUs

    override var durationUs: Long = 0L

    override var fileLength: Long = 0L

    override fun open(fileName: Uri, trimRangeUs: TimeRange): MediaFormat {
        val file = UriFileConverter.toFile(fileName)
        fileLength = file.length()
        extractor.setDataSource(file.absolutePath)
        val track = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
        } ?: throw UnsupportedInputFormatException("No video track in $fileName.")
        extractor.selectTrack(track)
        val format = extractor.getTrackFormat(track)

        if (isLooping) {
            // A repeated video runs from its own start under the range as asked.
            startUs = trimRangeUs.startPositionUs
            loopLengthUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
        } else {
            // Reading starts at the key frame at or before the range start.
            extractor.seekTo(trimRangeUs.startPositionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            startUs = extractor.sampleTime.coerceAtLeast(0L)
        }
        durationUs = trimRangeUs.endPositionUs - startUs
        return format
    }

    override fun readSample(data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo): Int {
        if (isLooping && extractor.sampleTime < 0 && loopLengthUs > 0) {
            loopOffsetUs += loopLengthUs
            extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        }
        val sampleTimeUs = extractor.sampleTime
        val timeUs = if (isLooping) sampleTimeUs + loopOffsetUs else sampleTimeUs - startUs
        if (sampleTimeUs < 0 || timeUs >= durationUs) return -1

        val size = extractor.readSampleData(data, 0)
        val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
        bufferInfo.set(0, size, timeUs, flags)
        extractor.advance()
        return size
    }

    override fun close() {
        extractor.release()
    }
}
