package app.livestream4

import android.media.MediaCodec
import app.audio2.allocateNativeBuffer
import java.nio.ByteBuffer

/**
 * Two sets of reusable sample buffers: acquire removes an entry, release puts it back.
 */
class BufferPool(
    totalCapacity: Int,
    keyFrameCount: Int,
) {

    // a simple Pair of ByteBuffer (raw) + BufferInfo (metadata)

    // Buffers for samples of up to H264_VPS_SPS_PPS_LIMIT bytes
    private val smallBuffers = mutableSetOf<Pair<ByteBuffer, MediaCodec.BufferInfo>>()

    // Buffers for larger samples such as key frames
    private val keyFrameBuffers = mutableSetOf<Pair<ByteBuffer, MediaCodec.BufferInfo>>()

    companion object {
        private const val MAX_SAMPLE_SIZE = 200_000
        private const val H264_VPS_SPS_PPS_LIMIT = 20_000
        private const val H264_NON_KEY_FRAME_LIMIT = 200_000
    }

    init {
        // Pre-allocate the small buffers
        repeat(totalCapacity - keyFrameCount) {
            smallBuffers += Pair(
                first = allocateNativeBuffer(capacity = H264_VPS_SPS_PPS_LIMIT),
                second = MediaCodec.BufferInfo(),
            )
        }
        // Pre-allocate the key frame buffers
        repeat(keyFrameCount) {
            keyFrameBuffers += Pair(
                first = allocateNativeBuffer(capacity = H264_NON_KEY_FRAME_LIMIT),
                second = MediaCodec.BufferInfo(),
            )
        }
    }

    private fun takeOrCreate(
        buffer: MutableSet<Pair<ByteBuffer, MediaCodec.BufferInfo>>,
        size: Int
    ): Pair<ByteBuffer, MediaCodec.BufferInfo> {
        // An empty set never fails; a new buffer is made and joins the pool once released.
        val value = buffer.firstOrNull() ?: Pair(
            allocateNativeBuffer(capacity = size),
            MediaCodec.BufferInfo(),
        )
        buffer.remove(value)
        return value
    }

    fun acquire(size: Int): Pair<ByteBuffer, MediaCodec.BufferInfo> = when {
        // A pooled buffer is reused only if its capacity suffices; otherwise one of the exact size
        // is allocated.
        size > MAX_SAMPLE_SIZE ->
            keyFrameBuffers.firstOrNull {
                it.first.capacity() >= size
            }?.also {
                keyFrameBuffers.remove(it)
            } ?: Pair(
                first = allocateNativeBuffer(capacity = size),
                second = MediaCodec.BufferInfo(),
            ) // big alloc no pool

        // Covers 20_001 through 200_000 bytes; smaller sizes, zero included, use the small set.
        size in H264_VPS_SPS_PPS_LIMIT + 1..<H264_NON_KEY_FRAME_LIMIT + 1 -> takeOrCreate(
            buffer = keyFrameBuffers,
            size = H264_NON_KEY_FRAME_LIMIT
        )

        else -> takeOrCreate(
            buffer = smallBuffers,
            size = H264_VPS_SPS_PPS_LIMIT
        )
    }

    fun release(value: Pair<ByteBuffer, MediaCodec.BufferInfo>) {
        // if byteBuf.capacity() >= MAX_SAMPLE_SIZE means it is a key frame buffer
        if (value.first.capacity() >= MAX_SAMPLE_SIZE) { // it is a key frame buffer
            keyFrameBuffers.add(value)
        } else { // small buffer
            smallBuffers.add(value)
        }
    }
}
