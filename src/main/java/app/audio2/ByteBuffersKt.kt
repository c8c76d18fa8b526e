package app.audio2

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Makes a buffer with the native byte order.
 */
fun allocateNativeBuffer(capacity: Int): ByteBuffer {
    return ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder())
}

/**
 * Copies the bytes into a new direct buffer with the native byte order, rewound for reading.
 */
fun ByteArray.wrapBytes(): ByteBuffer {
    val buf = allocateNativeBuffer(size)

    buf.put(this)
    // put advanced the position to the end, so rewind to make the copied bytes readable from
    // position 0.
    buf.rewind()

    return buf
}

/**
 * Copies as much of [src] into this as the remaining space of this allows.
 */
fun ByteBuffer.copyLimited(src: ByteBuffer): ByteBuffer {
    if (src.remaining() > remaining()) {
        val limit = src.limit()

        // Narrow src to the space left so that put cannot overflow. Then restore src's limit so
        // its unread bytes stay available.
        src.limit(src.position() + remaining())
        put(src)
        src.limit(limit)
    } else if (src.remaining() <= remaining()) {
        put(src)
    }

    return this
}
