/*
 * Analysis runs a noise measurement and a native analysis over a stream of audio blocks, then
 * reports a recommended profile and whether to enable noise reduction. The companion create checks
 * the format, builds a NoiseMeasurement, and starts the native analysis from that measurement's
 * config. Each processInput call goes to NoiseMeasurement first, and only blocks it hands back
 * reach the native analysis. buildResult finishes the analysis, and close releases both native
 * objects.
 */
package com.zalsalin.arosdk.platformwrapper

import android.media.AudioFormat
import java.io.Closeable
import java.nio.ByteBuffer

class Analysis private constructor(
    private val noiseMeasurement: NoiseMeasurement) : Closeable {

    /**
     * Null before create assigns it and after close; each public method checks it and throws
     * IllegalStateException once it is null.
     */
    private var handle : ByteBuffer? = null

    data class Result(val analysisData           : ByteBuffer
                      ,val recommendedProfile    : String?
                      ,val enableNoiseReduction  : Boolean)

    override fun close() {
        try {
            handle?.let {
                dispose(it)
            }
            handle = null
        }
        finally {
            noiseMeasurement.close()
        }
    }

    fun buildResult() : Result
    {
        val h = handle ?: throw IllegalStateException("Analysis has been closed.")
        val analysisData = noiseMeasurement.buildAnalysisData()
        // The same buffer passed to finish is returned in Result, so the caller receives the
        // analysis data the native side was finished with.
        finish(h, analysisData)
        return Result(analysisData
                     ,resultRecommendedProfile(h)
                     ,resultEnableNoiseReduction(h))
    }

    fun processInput(input: ByteBuffer)
    {
        require(input.isDirect) { "Input ByteBuffer is not direct." }

        val h = handle ?: throw IllegalStateException("Analysis has been closed.")

        // A null return means the block fell inside the measurement period and was already
        // consumed, so the native analysis does not see it.
        val nrInput = noiseMeasurement.processInput(input) ?: return
        process(h, nrInput)
    }

    companion object {

        fun create(inputFormat     : AudioFormat
                    , countdownEnabled : Boolean
                    , onlineNR         : Boolean) : Analysis {

            require(inputFormat.channelCount in 1..2) { "Invalid channel count" }
            require(inputFormat.sampleRate in SdkInfo.samplingRates) { "Invalid sample rate" }
            require(inputFormat.encoding in arrayOf(AudioFormat.ENCODING_PCM_16BIT,
                                                    AudioFormat.ENCODING_PCM_FLOAT)) { "Invalid encoding" }

            // Countdown length is countdownDuration multiplied by the sample rate, for example 2 ×
            // 48000 = 96000 frames; it is zero when countdown is disabled.
            val countdownFrameCount = if (countdownEnabled) (SdkInfo.countdownDuration * inputFormat.sampleRate) else 0
            val noiseMeasurement = NoiseMeasurement.create(inputFormat, onlineNR, countdownFrameCount)
            return Analysis(noiseMeasurement).also {
                // The handle is assigned inside also because create is an instance external; the
                // float flag tells the native code how to read the samples.
                it.handle = it.create(noiseMeasurement.fetchConfig(),
                                      inputFormat.encoding == AudioFormat.ENCODING_PCM_FLOAT)
            }
        }

    }

    private external fun create(config: ByteBuffer, isFloatBuffer: Boolean): ByteBuffer
    private external fun process(handle: ByteBuffer, input: ByteBuffer)
    private external fun resultRecommendedProfile(handle: ByteBuffer): String
    private external fun resultEnableNoiseReduction(handle: ByteBuffer): Boolean
    private external fun finish(handle: ByteBuffer, analysisData: ByteBuffer)
    private external fun dispose(handle: ByteBuffer)
}
