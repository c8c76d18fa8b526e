/*
 * Builds Android audio formats from media-format keys and sizes durations in bytes, using sample
 * rate, channel count and the sample width from bytesPerSample; small file and URI helpers sit
 * alongside.
 */
package app.audio2

import android.media.AudioFormat
import android.media.MediaFormat
import android.net.Uri
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Builds an [AudioFormat] from the given [MediaFormat].
 */
fun MediaFormat.toAudioFormat(isOutput: Boolean = false): AudioFormat {
    // An explicit nonzero mask wins; otherwise the mask is chosen from the channel count, and
    // counts not listed give CHANNEL_INVALID.
    val channelMask =
        if (containsKey(MediaFormat.KEY_CHANNEL_MASK) && getInteger(MediaFormat.KEY_CHANNEL_MASK) != 0) {
            getInteger(MediaFormat.KEY_CHANNEL_MASK)
        } else {
            when (getInteger(MediaFormat.KEY_CHANNEL_COUNT)) {
                1 -> if (isOutput) {
                    AudioFormat.CHANNEL_OUT_MONO
                } else {
                    AudioFormat.CHANNEL_IN_MONO
                }

                2 -> AudioFormat.CHANNEL_OUT_STEREO

                // For four or more channels, only output formats get a multichannel mask;
                // otherwise the stereo output mask is used.
                4 -> if (isOutput) {
                    AudioFormat.CHANNEL_OUT_QUAD
                } else {
                    AudioFormat.CHANNEL_OUT_STEREO
                }

                6 -> if (isOutput) {
                    AudioFormat.CHANNEL_OUT_5POINT1
                } else {
                    AudioFormat.CHANNEL_OUT_STEREO
                }

                7 -> if (isOutput) {
                    AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
                } else {
                    AudioFormat.CHANNEL_OUT_STEREO
                }

                8 -> if (isOutput) {
                    AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
                } else {
                    AudioFormat.CHANNEL_OUT_STEREO
                }

                else -> AudioFormat.CHANNEL_INVALID
            }
        }

    // Falls back to 16-bit PCM when no encoding key is present.
    val encoding = if (containsKey(MediaFormat.KEY_PCM_ENCODING)) {
        getInteger(MediaFormat.KEY_PCM_ENCODING)
    } else {
        AudioFormat.ENCODING_PCM_16BIT
    }

    return AudioFormat.Builder()
        .setEncoding(encoding)
        .setSampleRate(getInteger(MediaFormat.KEY_SAMPLE_RATE))
        .setChannelMask(channelMask)
        .build()
}

fun getBytesForDuration(duration: Long, audioFormat: AudioFormat): Long {
    // Micros times rate over a million gives a whole frame count: 1,000,000 µs at 44100 Hz gives
    // 44100, times 2 channels and 2 bytes is 176400.
    val seconds = TimeUnit.MICROSECONDS.toSeconds(duration * audioFormat.sampleRate)

    return seconds * audioFormat.channelCount * audioFormat.bytesPerSample()
}

fun File.deleteIfExists() {
    if (exists()) {
        delete()
    }
}

val Uri.fileExtension: String? get() = lastPathSegment?.substringAfterLast(delimiter = '.', missingDelimiterValue = "")
