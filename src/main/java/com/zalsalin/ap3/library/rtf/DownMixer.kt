/*
 * Validates and rounds the input channel count at construction, then creates a native handle that
 * processBuffer and release pass on. release hands the handle to dispose without clearing it.
 * Buffer capacities are checked in bytes, at 2 bytes per sample.
 */
package com.zalsalin.ap3.library.rtf

import java.nio.ByteBuffer

// Downmixes multichannel PCM audio to 2 or 4 output channels.
// 5 input channels are handled as 6, and 7 as 8.
//
// NOTE: 16-bit frames are written into the provided outputBuffer.
class DownMixer(private var inputChannels: Int, private val lfeEnabled: Boolean) {
    private val outputChannels = if (lfeEnabled) 4 else 2
    private var nativeHandle: Long = 0

    init {
        require(listOf(
            4,
            5,
            6,
            7,
            8,
        ).contains(inputChannels))

        // After this, inputChannels is 4, 6 or 8, and the rounded value sizes the native mixer and
        // the input check.
        inputChannels = when(inputChannels) {
            5 -> 6
            7 -> 8
            else -> inputChannels
        }

        nativeHandle = create(inputChannels, lfeEnabled)
    }

    fun release() {
        dispose(nativeHandle)
    }

    fun processBuffer(inputBuffer: ByteBuffer, frames: Int, outputBuffer: ByteBuffer) {
        // For example, 6 channels and 256 frames need 3072 bytes, so 5-channel input must be sized
        // as 6.
        require(2 * inputChannels * frames <= inputBuffer.capacity() / 1)
        // With LFE enabled, 256 frames need 4 * 2 * 256 = 2048 bytes.
        require(outputChannels * 2 * frames <= outputBuffer.capacity())
        downMix(nativeHandle, inputBuffer, frames, outputBuffer)
    }

    companion object {
        init {
            System.loadLibrary("rtf-jni")
        }
    }

    private external fun create(inputChannels: Int, lfeEnabled: Boolean): Long
    private external fun dispose(ptr: Long)
    private external fun downMix(handle: Long, input: ByteBuffer, frames: Int, output: ByteBuffer)
}
