package media.flv

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * Subclasses turn MediaCodec output buffers into FlvPacket values delivered through the callback.
 */
abstract class CodecOutputSink {
    /**
     * Handles an encoded buffer described by [info] and passes the resulting packets to [callback].
     */
    abstract fun readOutput(
        byteBuffer: ByteBuffer,
        info: MediaCodec.BufferInfo,
        callback: (FlvPacket) -> Unit,
    )

    abstract fun flush(resetInfo: Boolean)
}
