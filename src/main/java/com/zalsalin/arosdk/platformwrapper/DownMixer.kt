/*
 * DownMixer wraps a native mixer that takes interleaved input of four to eight channels and writes
 * two-channel output; 5 and 7 channels are treated as 6 and 8. Sample size is four bytes for float
 * encoding and two otherwise. Call release when finished to free the native object.
 */
package com.zalsalin.arosdk.platformwrapper

import java.nio.ByteBuffer

class DownMixer(inputChannelCount: Int, private val floatEncoding: Boolean) {

    private val bytesPerSample = if (floatEncoding) Float.SIZE_BYTES else Short.SIZE_BYTES

    private var channelCount = inputChannelCount
    private var handle = 0L

    init {
        require(channelCount in listOf(4, 5, 6, 7, 8))
        // Odd counts are rounded up, so the capacity checks in mix use 6 or 8 channels.
        val numChannels = when (channelCount) {
            5 -> 6
            7 -> 8
            else -> channelCount
        }
        this.channelCount = numChannels
        handle = create(numChannels, floatEncoding)
    }

    fun release() {
        dispose(handle)
    }

    fun mix(input: ByteBuffer, frameCount: Int, output: ByteBuffer) {
        // For example, float input with 6 channels and 256 frames needs 4 × 6 × 256 = 6144 input
        // bytes and 4 × 2 × 256 = 2048 output bytes.
        require(bytesPerSample * channelCount * frameCount <= input.capacity())
        require(bytesPerSample * 2 * frameCount <= output.capacity())
        downMix(handle, input, frameCount, output)
    }

    private external fun create(inputChannelCount: Int, isFloatEncoding: Boolean): Long
    private external fun downMix(handle: Long, input: ByteBuffer, frameCount: Int, output: ByteBuffer)
    private external fun dispose(handle: Long)
}
