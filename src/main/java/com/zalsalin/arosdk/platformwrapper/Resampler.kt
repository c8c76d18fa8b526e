/*
 * Resampler wraps a native resampler between two sample rates for one or two channels. The
 * companion init loads the native library "dop-jni" when the class is initialised, before any
 * native method is called. The native object is created during construction, and its block sizes
 * are read back and converted from samples to bytes. process converts the input byte limit to a
 * frame count for native code and converts the returned count back to bytes.
 */
package com.zalsalin.arosdk.platformwrapper

import java.io.Closeable
import java.nio.ByteBuffer

class Resampler private constructor(private val inputSampleRate: Int,
                                    val outputSampleRate: Int,
                                    channelCount: Int,
                                    private val bytesPerSample: Int,
                                    outputBlockSize: Int) : Closeable {

    /**
     * This initialiser must run before the block-size properties below, because they read the
     * handle through checkedHandle.
     */
    private var handle : ByteBuffer? = create(inputSampleRate, outputSampleRate, channelCount, outputBlockSize)

    private val checkedHandle : ByteBuffer
        get() = handle ?: throw IllegalStateException("Resampler has been closed.")

    /**
     * Native sizes are counts that are multiplied by bytesPerSample; for example, 256 with 4 bytes
     * per sample gives 1024 bytes.
     */
    val inputBlockSize = getInputBlockSize(checkedHandle) * bytesPerSample

    val outputBlockSize = getOutputBlockSize(checkedHandle) * bytesPerSample

    override fun close() {
        handle?.let {
            dispose(it)
        }
        handle = null
    }

    fun process(inputBuffer: ByteBuffer, isFloatBuffer : Boolean, outputBuffer: ByteBuffer)
            : Int {
        // The run block returns the native count, which is multiplied by bytesPerSample; a native
        // result of 300 with 4 bytes per sample returns 1200.
        return run {
            require(inputBuffer.isDirect) { "Input ByteBuffer is not direct." }
            require(outputBuffer.isDirect) { "Output ByteBuffer is not direct." }
            // The count comes from the buffer's limit alone, and position is not subtracted; a
            // limit of 1024 with 4 bytes per sample passes 256.
            val inputFrameCount = inputBuffer.limit() / bytesPerSample
            resample(checkedHandle, inputBuffer, inputFrameCount, isFloatBuffer, outputBuffer)
        } * bytesPerSample
    }

    private external fun create(inputSampleRate: Int,
                        outputSampleRate: Int,
                        channelCount: Int,
                        blockSize   : Int)             : ByteBuffer
    private external fun dispose               (cobj  : ByteBuffer):Unit
    private external fun resample              (cobj  : ByteBuffer,
                                                input : ByteBuffer,
                                                inputFrameCount: Int,
                                                inputUsesFloat: Boolean,
                                                outputBuf       : ByteBuffer):Int
    private external fun getInputBlockSize(cobj: ByteBuffer): Int
    private external fun getOutputBlockSize(cobj: ByteBuffer): Int

    companion object {

        init {
            @Suppress("SpellCheckingInspection", "UnstableApiUsage")
            System.loadLibrary("dop-jni")
        }

        fun create(inputSampleRate : Int,
                   outputSampleRate: Int,
                   channelCount    : Int,
                   bytesPerSample  : Int,
                   outputBlockSize : Int) : Resampler
        {
            // Only the output rate must be one of SdkInfo.samplingRates; any positive input rate
            // is accepted.
            require(channelCount in 1..2) { "Invalid channel count" }
            require(inputSampleRate > 0) { "Invalid input sample rate" }
            require(outputSampleRate in SdkInfo.samplingRates) { "Invalid output sample rate" }
            require(bytesPerSample > 0) { "Invalid bytes per sample" }
            require(outputBlockSize > 0) { "Invalid block size" }

            return Resampler(inputSampleRate, outputSampleRate, channelCount, bytesPerSample, outputBlockSize)
        }
    }
}
