/*
 * A variant of the encoder in which a background coroutine drains output while queueInput only
 * feeds input. open() starts the codec and then launches the drain loop on the IO dispatcher;
 * close() stops that loop, waits for it, and only then releases the codec.
 */
package app.audio4

import android.media.AudioFormat
import android.media.MediaCodec
import app.audio2.copyLimited
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.media.AudioConfig
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class AudioEncoderForImport(
    audioFormat: AudioFormat,
    audioConfig: AudioConfig,
    handler: AudioEncoder.AudioEncoderListener
) : AudioEncoder(audioFormat, audioConfig, handler) {
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Separate from the base class flag, this one controls only the drain loop.
     */
    private val running = AtomicBoolean(true)
    private var job: Job? = null

    override fun close() {
        running.set(false)
        // Joining before super.close() keeps the drain loop from calling the codec after it is
        // flushed and released.
        runBlocking {
            job?.join()
        }
        super.close()
    }

    @Synchronized
    override fun queueInput(samples: ByteBuffer, info: MediaCodec.BufferInfo) {
        var fullAmountCopied = false
        while (!fullAmountCopied) {
            // Waits up to 20 ms for a free input buffer, since output is freed by the background
            // loop rather than here.
            val bufferIndex = activeCodec?.dequeueInputBuffer(20_000) ?: return
            if (bufferIndex >= 0) {
                activeCodec?.getInputBuffer(bufferIndex)?.let { byteBuffer ->
                    if (samples.remaining() <= byteBuffer.capacity()) {
                        fullAmountCopied = true
                    }
                    val bytesWritten = byteBuffer.copyLimited(samples).position()

                    activeCodec?.queueInputBuffer(
                        bufferIndex, 0, bytesWritten, timestampUs, 0
                    )

                    timestampUs += TimeUnit.SECONDS.toMicros(bytesWritten.toLong()) / (
                            bytesPerSample *
                                    sampleRate *
                                    channelCount
                            )
                }
            }
        }
    }

    override fun open() {
        super.open()
        // output is drained in the background until the encoder is closed
        job = scope.launch {
            while (running.get()) {
                // A negative code means there is nothing to take, so the loop pauses 1 ms instead
                // of spinning.
                if (dequeueOutput() < 0) {
                    delay(1)
                }
            }
        }
    }

    companion object
}
