/*
 * Recycles ByteBuffers by keeping released buffers in lists keyed by exact capacity. acquire
 * reuses the most recently released buffer of the requested size, and allocates a new native
 * buffer only when that list is empty. One ReentrantLock guards the map and counters, and
 * bucketFor re-enters it while acquire or release already hold it. At close, a log line is written
 * if gets and puts differ, and then the pool is emptied.
 */
package app.media

import android.util.Log
import app.audio2.allocateNativeBuffer
import java.io.Closeable
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** Manages a pool of byte buffers. */
class BufferPool : Closeable {
    private val lock = ReentrantLock()
    private val pools = mutableMapOf<Int, MutableList<ByteBuffer>>()
    private var puts = 0
    private var gets = 0
    private var allocCount = 0

    companion object {
        private val TAG = BufferPool::class.java.simpleName
    }

    override fun close() {
        trim(pools)
        if (gets != puts)
            Log.i(TAG, "buffer gets = $gets, puts = $puts")
        lock.withLock {
            pools.clear()
        }
    }

    private fun trim(buffers: Map<Int, List<ByteBuffer>>) {
    }

    private fun bucketFor(map: MutableMap<Int, MutableList<ByteBuffer>>, capacity: Int): MutableList<ByteBuffer> {
        return lock.withLock {
            map.computeIfAbsent(capacity) { _ -> mutableListOf() }
        }
    }

    /** Acquire a byte buffer of the given capacity. */
    fun acquire(size: Int): ByteBuffer {
        return lock.withLock {
            ++gets
            // A buffer is reused only when its capacity equals size exactly, so a free buffer of
            // 8192 bytes is not handed out for a request of 4096.
            var buffer = bucketFor(pools, size).lastOrNull()
            if (buffer != null)
                bucketFor(pools, size).removeAt(bucketFor(pools, size).lastIndex)
            else {
                ++allocCount
                buffer = allocateNativeBuffer(size)
            }
            trim(pools)
            buffer.clear()
            buffer
        }
    }

    /** Release a buffer back to the pool. */
    fun release(byteBuffer: ByteBuffer) {
        lock.withLock {
            ++puts
            bucketFor(pools, byteBuffer.capacity()).add(byteBuffer)
            trim(pools)
        }
    }
}
