// Stand-in for the sound engine proper of the audio engine's native library ("dop-jni"): the
// enhancement, the analysis and the noise measurement, which cannot be had here and are not
// rebuilt. Robolectric shadows (registered in src/test/resources/robolectric.properties) let the
// app's code run: the enhancement passes the audio through unchanged (converted to the 16-bit
// output it is asked for, latency 0, nothing left to flush); the analysis and the noise
// measurement write the levels they saw into the analysis data, and recommend the engine's auto
// profile with no noise reduction. JNative.constants stays unauthorized.
package com.zalsalin.arosdk.platformwrapper.jni

import com.zalsalin.arosdk.platformwrapper.Analysis
import com.zalsalin.arosdk.platformwrapper.Enhancement
import com.zalsalin.arosdk.platformwrapper.JNative
import com.zalsalin.arosdk.platformwrapper.NoiseMeasurement
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.sqrt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Enhancement::class)
class ShadowEnhancement {
    private var isInputFloat = false
    private var inputChannels = 1
    private var outputChannels = 2

    @Implementation
    protected fun create(
        analysisData: ByteBuffer?, isInputFloat: Boolean, isOutputFloat: Boolean, inputChannelCount: Int,
        inputSampleRate: Int, inputFrameCount: Int, isOutputMono: Boolean, normBypassdB: Int,
    ): ByteBuffer {
        this.isInputFloat = isInputFloat
        inputChannels = inputChannelCount
        outputChannels = if (isOutputMono) 1 else 2
        return ByteBuffer.allocateDirect(1)
    }

    /** Copies every frame that fits both buffers: a mono side takes the channels' average, a stereo one the mono sample twice. */
    @Implementation
    protected fun process(handle: ByteBuffer, input: ByteBuffer, output: ByteBuffer) {
        val frames = minOf(input.limit() / (inputChannels * if (isInputFloat) 4 else 2), output.capacity() / (outputChannels * 2))
        for (frame in 0 until frames) {
            for (c in 0 until outputChannels) {
                val value = when {
                    outputChannels == inputChannels -> input.sample(frame * inputChannels + c, isInputFloat)
                    outputChannels == 1 -> (0 until inputChannels).sumOf { input.sample(frame * inputChannels + it, isInputFloat).toDouble() }.toFloat() / inputChannels
                    else -> input.sample(frame * inputChannels + minOf(c, inputChannels - 1), isInputFloat)
                }
                output.putSample(frame * outputChannels + c, value, isFloat = false)
            }
        }
    }

    @Implementation protected fun flush(handle: ByteBuffer, output: ByteBuffer): Boolean = false

    @Implementation protected fun getNumLatencyFrames(handle: ByteBuffer): Int = 0

    @Implementation protected fun dispose(handle: ByteBuffer) = Unit

    @Implementation protected fun setIntensity(handle: ByteBuffer?, intensity: Float) = Unit

    @Implementation protected fun bypassAllProcessing(handle: ByteBuffer?, bypassAll: Boolean) = Unit

    @Implementation protected fun bypassNoiseReduction(handle: ByteBuffer?, bypassNR: Boolean) = Unit

    @Implementation protected fun setNoiseScale(handle: ByteBuffer?, noiseScale: Float) = Unit

    @Implementation protected fun setBass_dB(handle: ByteBuffer?, value: Float) = Unit

    @Implementation protected fun setTreble_dB(handle: ByteBuffer?, value: Float) = Unit

    @Implementation protected fun setMids_dB(handle: ByteBuffer?, value: Float) = Unit

    @Implementation protected fun setLoudness_dB(handle: ByteBuffer?, value: Float) = Unit

    @Implementation protected fun setProfile(handle: ByteBuffer?, profile: String) = Unit
}

/** The peak and mean square of the samples seen, over a block's whole contents. */
private class Levels(private val isFloat: Boolean) {
    var peak = 0f
    private var sumOfSquares = 0.0
    private var count = 0L

    fun add(samples: ByteBuffer) {
        for (i in 0 until samples.limit() / if (isFloat) 4 else 2) {
            val s = samples.sample(i, isFloat)
            peak = maxOf(peak, abs(s))
            sumOfSquares += s * s
            count++
        }
    }

    val rms get() = if (count == 0L) 0f else sqrt(sumOfSquares / count).toFloat()
}

@Implements(NoiseMeasurement::class)
class ShadowNoiseMeasurement {
    private lateinit var noise: Levels

    @Implementation
    protected fun create(numNoiseFramesAtStart: Int, sampleRate: Int, numChannels: Int, enableOnlineNoiseReduction: Boolean, isFloatBuffer: Boolean): ByteBuffer {
        noise = Levels(isFloatBuffer)
        return ByteBuffer.allocateDirect(1)
    }

    @Implementation protected fun process(handle: ByteBuffer, input: ByteBuffer) = noise.add(input)

    @Implementation protected fun getConfig(handle: ByteBuffer): ByteBuffer = handle

    @Implementation
    protected fun initialiseAnalysisData(handle: ByteBuffer, analysisData: ByteBuffer) {
        for (i in 0 until minOf(analysisData.capacity(), JNative.constants.analysisDataSize)) analysisData.put(i, 0)
    }

    /** The noise level of the measurement period goes first in the analysis data. */
    @Implementation protected fun finish(handle: ByteBuffer, analysisData: ByteBuffer) {
        analysisData.putFloat(0, noise.rms)
    }

    @Implementation protected fun dispose(handle: ByteBuffer) = Unit
}

@Implements(Analysis::class)
class ShadowAnalysis {
    private lateinit var levels: Levels

    @Implementation
    protected fun create(config: ByteBuffer, isFloatBuffer: Boolean): ByteBuffer {
        levels = Levels(isFloatBuffer)
        return ByteBuffer.allocateDirect(1)
    }

    @Implementation protected fun process(handle: ByteBuffer, input: ByteBuffer) = levels.add(input)

    /** The peak and RMS level of the take follow the noise level in the analysis data. */
    @Implementation
    protected fun finish(handle: ByteBuffer, analysisData: ByteBuffer) {
        analysisData.putFloat(4, levels.peak).putFloat(8, levels.rms)
    }

    @Implementation protected fun resultRecommendedProfile(handle: ByteBuffer): String = JNative.constants.autoProfile

    @Implementation protected fun resultEnableNoiseReduction(handle: ByteBuffer): Boolean = false

    @Implementation protected fun dispose(handle: ByteBuffer) = Unit
}
