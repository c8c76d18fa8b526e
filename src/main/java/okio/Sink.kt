/*
 * Declares Sink, a closeable, flushable destination that takes bytes from a Buffer.
 */
package okio

import java.io.Closeable
import java.io.Flushable

/**
 * Receives a stream of bytes.
 */
interface Sink : Closeable, Flushable {
    fun write(
        source: Buffer,
        byteCount: Long,
    )

    override fun flush()

    fun timeout(): Timeout

    override fun close()
}
