/*
 * NoiseMeasurement feeds the first blocks of a stream to a native noise measurer and passes every
 * later block through unchanged. Its frame count is converted to blocks of SdkInfo.framesPerBlock
 * frames, and each processInput call counts as one block. fetchConfig exposes the native config
 * that Analysis uses for its own native object. buildAnalysisData allocates a direct buffer of
 * SdkInfo.analysisDataSize bytes, initialises it, and finishes it only when a measurement period
 * exists.
 */
package com.zalsalin.arosdk.platformwrapper

import android.media.AudioFormat
import java.io.Closeable
import java.nio.ByteBuffer

class NoiseMeasurement private constructor(noiseFrames: Int) : Closeable {

    /**
     * Integer division truncates; for example, 96000 frames at 256 per block gives 375 blocks, and
     * 0 frames means no block is consumed.
     */
    private val numNoiseFrames = (noiseFrames / SdkInfo.framesPerBlock)
    private var handle         = null as ByteBuffer?
    private var framesProcessed = 0

    override fun close() {
        handle?.let {
            dispose(it)
        }
        handle = null
    }

    // Blocks within the noise measurement period are consumed here and yield null.
    fun processInput(input: ByteBuffer): ByteBuffer? {
        // The counter is pre-incremented, so calls 1 through numNoiseFrames are consumed and call
        // numNoiseFrames + 1 is the first one passed through.
        if (++framesProcessed <= numNoiseFrames) {
            // After close the block is still consumed and null returned, but nothing reaches
            // native code.
            handle?.let {
                process(it, input)
            }
            return null
        }
        return input
    }

    fun fetchConfig() : ByteBuffer {
        val h = handle ?: throw IllegalStateException("NoiseMeasurement has been closed.")
        return getConfig(h)
    }

    fun buildAnalysisData() : ByteBuffer
    {
        val h = handle ?: throw IllegalStateException("NoiseMeasurement has been closed.")
        val analysisData = ByteBuffer.allocateDirect(SdkInfo.analysisDataSize)

        initialiseAnalysisData(h, analysisData)
        // finish runs only when a measurement period was configured; otherwise the buffer holds
        // only the initialised data.
        if (numNoiseFrames > 0) {
            finish(h, analysisData)
        }
        return analysisData
    }

    companion object {
        fun create(inputFormat: AudioFormat,
                   onlineNR: Boolean,
                   noiseFrames: Int): NoiseMeasurement
        {
            val noiseMeasurement = NoiseMeasurement(noiseFrames)
            // The native object receives the raw frame count, not the block count held in
            // numNoiseFrames.
            noiseMeasurement.handle = noiseMeasurement.create(noiseFrames,
                                                              inputFormat.sampleRate,
                                                              inputFormat.channelCount,
                                                              onlineNR,
                                                              inputFormat.encoding == AudioFormat.ENCODING_PCM_FLOAT)
            return noiseMeasurement
        }
    }

    private external fun create(numNoiseFramesAtStart: Int,
                                sampleRate: Int,
                                numChannels: Int,
                                enableOnlineNoiseReduction: Boolean,
                                isFloatBuffer: Boolean): ByteBuffer
    private external fun finish(handle: ByteBuffer, analysisData: ByteBuffer)
    private external fun dispose(handle: ByteBuffer)
    private external fun process(handle: ByteBuffer, input: ByteBuffer)
    private external fun initialiseAnalysisData(handle: ByteBuffer, analysisData: ByteBuffer)
    private external fun getConfig(handle: ByteBuffer) : ByteBuffer
}
