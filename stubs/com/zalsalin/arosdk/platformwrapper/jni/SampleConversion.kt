// Stand-in for the resampler and down-mixer of the audio engine's native library ("dop-jni"),
// which cannot be had here. Robolectric shadows (registered in
// src/test/resources/robolectric.properties) compute for real: linear interpolation between
// samples, and the average of the channels. Samples are 16-bit or 32-bit float in the buffers'
// own byte order, read from the buffers' start as native code sees their memory.
package com.zalsalin.arosdk.platformwrapper.jni

import com.zalsalin.arosdk.platformwrapper.DownMixer
import com.zalsalin.arosdk.platformwrapper.Resampler
import java.nio.ByteBuffer
import kotlin.math.ceil
import kotlin.math.roundToInt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

internal fun ByteBuffer.sample(index: Int, isFloat: Boolean): Float =
    if (isFloat) getFloat(index * 4) else getShort(index * 2) / 32768f

internal fun ByteBuffer.putSample(index: Int, value: Float, isFloat: Boolean) {
    if (isFloat) putFloat(index * 4, value) else putShort(index * 2, (value * 32768f).roundToInt().coerceIn(-32768, 32767).toShort())
}

@Implements(Resampler::class)
class ShadowResampler {
    private var ratio = 1.0
    private var channels = 1
    private var outputFrames = 0
    /** Where the next output frame falls, in frames from the start of the next input block. */
    private var position = 0.0

    @Implementation
    protected fun create(inputSampleRate: Int, outputSampleRate: Int, channelCount: Int, blockSize: Int): ByteBuffer {
        ratio = inputSampleRate.toDouble() / outputSampleRate
        channels = channelCount
        outputFrames = blockSize
        return ByteBuffer.allocateDirect(1)
    }

    @Implementation protected fun dispose(cobj: ByteBuffer) = Unit

    /** Samples (frames × channels) of input that make one output block, with two frames to spare. */
    @Implementation
    protected fun getInputBlockSize(cobj: ByteBuffer): Int = (ceil(outputFrames * ratio).toInt() + 2) * channels

    @Implementation protected fun getOutputBlockSize(cobj: ByteBuffer): Int = outputFrames * channels

    /**
     * Fills one output block from [input] ([inputFrameCount] samples) and returns the samples of
     * input used up; the frame the next output frame starts from stays for the next call.
     */
    @Implementation
    protected fun resample(cobj: ByteBuffer, input: ByteBuffer, inputFrameCount: Int, inputUsesFloat: Boolean, outputBuf: ByteBuffer): Int {
        val frames = inputFrameCount / channels
        var produced = 0
        while (produced < outputFrames) {
            val index = position.toInt()
            if (index >= frames) break
            val next = minOf(index + 1, frames - 1)
            val fraction = (position - index).toFloat()
            for (c in 0 until channels) {
                val a = input.sample(index * channels + c, inputUsesFloat)
                val b = input.sample(next * channels + c, inputUsesFloat)
                outputBuf.putSample(produced * channels + c, a + (b - a) * fraction, inputUsesFloat)
            }
            produced++
            position += ratio
        }
        val used = minOf(position.toInt(), frames)
        position -= used
        return used * channels
    }
}

@Implements(DownMixer::class)
class ShadowDownMixer {
    private var channels = 0
    private var isFloat = false

    @Implementation
    protected fun create(inputChannelCount: Int, isFloatEncoding: Boolean): Long {
        channels = inputChannelCount
        isFloat = isFloatEncoding
        return 1L
    }

    /** Both output channels carry the average of the input channels. */
    @Implementation
    protected fun downMix(handle: Long, input: ByteBuffer, frameCount: Int, output: ByteBuffer) {
        for (frame in 0 until frameCount) {
            val average = (0 until channels).sumOf { input.sample(frame * channels + it, isFloat).toDouble() }.toFloat() / channels
            output.putSample(frame * 2, average, isFloat)
            output.putSample(frame * 2 + 1, average, isFloat)
        }
    }

    @Implementation protected fun dispose(handle: Long) = Unit
}
