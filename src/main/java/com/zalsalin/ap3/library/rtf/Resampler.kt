package com.zalsalin.ap3.library.rtf

import java.nio.ByteBuffer
import java.nio.ShortBuffer

//
// Wrapper around a native resampler working on 16-bit samples.
//
class Resampler(private val inputRate: Int, val outputRate: Int, channels: Int, quality: Int) {
    /**
     * Native state sits behind this buffer. It is passed to every external call and freed by
     * release().
     */
    private val nativeHandle: ByteBuffer = create(inputRate, outputRate, channels, quality)

    // Return the maximum size of the expected input buffer.
    val inputBlockSize: Int
        get() = getInputBlockSize(nativeHandle)
    
    // Return the maximum size of the expected output buffer.
    val outputBlockSize: Int
        get() = getOutputBlockSize(nativeHandle)

    // Dispose of the underlying native handle.
    fun release() {
        // The handle is a val and is not reset here, so this instance must not be used after
        // release.
        dispose(nativeHandle)
    }

    // Resample a block of audio data. The data is pulled from inputBuffer, and the resampled samples are written
    // to outputBuffer.
    // Returns: the result reported by the native resampler.
    fun resampleBuffer(inputBuffer: ByteBuffer, inputLength: Int, endOfStream: Boolean, outputBuffer: ShortBuffer): Int {
        return resample(nativeHandle, inputBuffer, inputLength, endOfStream, outputBuffer)
    }

    /**
     * The library loads when the companion is initialised, which happens before any instance can
     * call create.
     */
    companion object {
        init {
            System.loadLibrary("rtf-jni")
        }
    }

    private external fun create(inputRate: Int, outputRate: Int, channels: Int, quality: Int): ByteBuffer
    private external fun dispose(handle: ByteBuffer)
    private external fun resample(handle: ByteBuffer, inputBuffer: ByteBuffer, inputLength: Int, endOfStream: Boolean, outputBuffer: ShortBuffer): Int
    private external fun getInputBlockSize(handle: ByteBuffer): Int
    private external fun getOutputBlockSize(handle: ByteBuffer): Int
}
