package app.audio.capture

import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import app.audio.wave.TrimmedWaveSource
import app.media.OutputFormat
import app.media.TimeRange
import java.nio.ByteBuffer

/**
 * One track of a media file, read within a time range: PCM for audio, encoded samples for video.
 * open runs first; readSample returns the bytes read, or -1 once the range is used up.
 */
interface MediaSource {
    /** Where reading actually begins, in µs. */
    val startTimeUs: Long
    var durationUs: Long
    var fileLength: Long
    fun open(fileName: Uri, trimRangeUs: TimeRange): MediaFormat
    fun readSample(data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo): Int
    fun close()
}

/**
 * WAV is read as it is, M4A is decoded to PCM, and M4V or MP4 video samples are copied,
 * repeated from the file's start when [isLooping].
 */
fun create(format: OutputFormat, isLooping: Boolean = false): MediaSource = when (format) {
    OutputFormat.WAV -> TrimmedWaveSource()
    OutputFormat.M4A -> DecodedAudioSource()
    OutputFormat.M4V, OutputFormat.MP4 -> VideoSampleSource(isLooping)
}
