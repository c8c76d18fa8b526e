package app.dolby.measure

import android.media.AudioFormat
import android.media.AudioTimestamp
import app.media.AudioLevel
import app.media.AudioMeasurement
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Measures one buffer of interleaved PCM (16-bit or float): per channel the average (RMS) and the
 * peak level in dBFS, and clipping when any sample reaches full scale. The buffer is read from its
 * start to its limit; its position is left as it is.
 */
class AudioMeasurer {
    fun measure(buffer: ByteBuffer, format: AudioFormat, timestamp: AudioTimestamp): AudioMeasurement {
        val channels = max(format.channelCount, 1)
        val samples = buffer.duplicate().order(ByteOrder.nativeOrder())
        samples.rewind()
        val isFloat = format.encoding == AudioFormat.ENCODING_PCM_FLOAT
        val sampleSize = if (isFloat) 4 else 2
        val sumSquares = DoubleArray(channels)
        val peaks = FloatArray(channels)
        var count = 0
        while (samples.remaining() >= sampleSize) {
            val value = if (isFloat) samples.float else samples.short / 32768f
            val channel = count++ % channels
            sumSquares[channel] += (value * value).toDouble()
            peaks[channel] = max(peaks[channel], abs(value))
        }
        val framesPerChannel = max(count / channels, 1)
        val levels = (0 until channels).map { channel ->
            AudioLevel(
                toDb(sqrt(sumSquares[channel] / framesPerChannel).toFloat()),
                toDb(peaks[channel]),
            )
        }
        // Octave bands are read by no caller, so none are computed.
        return AudioMeasurement(timestamp.nanoTime / 1000, peaks.any { it >= CLIP_LEVEL }, levels, emptyList())
    }

    private fun toDb(amplitude: Float): Float = max(20 * log10(max(amplitude, SILENCE)), MIN_DB)

    private companion object {
        // 32767 / 32768: the largest positive 16-bit sample.
        const val CLIP_LEVEL = 32767f / 32768f
        const val SILENCE = 1e-6f
        const val MIN_DB = -120f
    }
}

fun measureAudio(
    measurer: AudioMeasurer,
    buffer: ByteBuffer,
    format: AudioFormat,
    timestamp: AudioTimestamp,
): AudioMeasurement = measurer.measure(buffer, format, timestamp)
