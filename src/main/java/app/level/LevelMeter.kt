package app.level

import android.media.AudioFormat
import android.media.AudioTimestamp
import app.media.AudioLevel
import app.media.AudioMeasurement
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.sqrt

/** Level of silence, and of a block with no samples. */
private const val FLOOR_DB = -96f

/**
 * Holds each channel's highest sample since the last reset, so the peak shown falls back only
 * when the capture resets the meter.
 */
class LevelMeter {
    private var peaks = FloatArray(0)

    fun reset() {
        peaks = FloatArray(0)
    }

    internal fun hold(channel: Int, channelCount: Int, peak: Float): Float {
        if (peaks.size != channelCount) peaks = FloatArray(channelCount)
        peaks[channel] = max(peaks[channel], peak)
        return peaks[channel]
    }
}

/**
 * Levels of one block of interleaved 16-bit or float samples, one per channel: the average is the
 * block's RMS, the peak the meter's held peak, both in dB of full scale. A sample at full scale
 * counts as clipping. The samples' position is left as it was.
 */
fun measureLevel(
    meter: LevelMeter,
    samples: java.nio.ByteBuffer,
    audioFormat: AudioFormat,
    timestamp: AudioTimestamp
): AudioMeasurement {
    val channels = max(audioFormat.channelCount, 1)
    val data = samples.duplicate().order(ByteOrder.nativeOrder())
    val isFloat = audioFormat.encoding == AudioFormat.ENCODING_PCM_FLOAT
    val sum = DoubleArray(channels)
    val peak = FloatArray(channels)
    var count = 0
    var clipping = false
    while (data.remaining() >= (if (isFloat) 4 else 2) * channels) {
        for (channel in 0 until channels) {
            val value = if (isFloat) abs(data.float) else abs(data.short.toFloat()) / Short.MAX_VALUE
            if (value >= 1f) clipping = true
            sum[channel] += (value * value).toDouble()
            peak[channel] = max(peak[channel], value)
        }
        count++
    }
    val levels = (0 until channels).map { channel ->
        val rms = if (count == 0) 0.0 else sqrt(sum[channel] / count)
        AudioLevel(toDb(rms.toFloat()), toDb(meter.hold(channel, channels, peak[channel])))
    }
    // No octave analysis is made on capture: nothing reads the octaves of a live measurement.
    return AudioMeasurement(timestamp.nanoTime / 1000, clipping, levels, emptyList())
}

private fun toDb(value: Float): Float = if (value <= 0f) FLOOR_DB else max(20f * log10(value), FLOOR_DB)
