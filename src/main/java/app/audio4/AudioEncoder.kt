/*
 * Encodes PCM audio into AAC-LC through a MediaCodec and hands each output format change and
 * encoded buffer to a listener. open() must run first, because it starts the codec and sets the
 * lateinit field that every other codec call reads. queueInput copies samples into codec input
 * buffers, stamps each one with a running microsecond timestamp, then pulls output through
 * dequeueOutput until none is ready. close() clears a running flag before releasing the codec, so
 * later calls made through activeCodec do nothing.
 */
package app.audio4

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import app.audio2.bytesPerSample
import app.audio2.copyLimited
import app.media.AudioConfig
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal open class AudioEncoder(
    audioFormat: AudioFormat,
    audioConfig: AudioConfig,
    private val handler: AudioEncoderListener
) {
    interface AudioEncoderListener {
        fun onFormatChanged(mediaFormat: MediaFormat)
        fun onEncodedBuffer(byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo)
    }

    private val mimeType = "audio/mp4a-latm"
    private val aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC
    protected val sampleRate = audioFormat.sampleRate
    protected val channelCount = audioFormat.channelCount
    protected val bytesPerSample = audioFormat.bytesPerSample()
    private val pcmEncoding = audioFormat.encoding
    private val bitrate = audioConfig.bitrate

    protected lateinit var codec: MediaCodec
    protected var timestampUs = 0L
    private val running = AtomicBoolean(true)

    /**
     * Null once close() has started, so callers using ?. skip the codec instead of touching a
     * released one.
     */
    protected val activeCodec: MediaCodec?
        get() = if (running.get()) {
            codec
        } else {
            null
        }

    protected fun dequeueOutput(): Int {
        val bufferInfo = MediaCodec.BufferInfo()
        // A zero timeout never blocks, and a closed encoder reports -1 just like an empty queue.
        val bufferIndex = activeCodec?.dequeueOutputBuffer(bufferInfo, 0) ?: -1
        when {
            bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> activeCodec?.let {
                handler.onFormatChanged(it.outputFormat)
            }

            // The listener must finish with the buffer before it returns, because the buffer is
            // released straight after.
            bufferIndex >= 0 -> {
                activeCodec?.getOutputBuffer(bufferIndex)?.let {
                    handler.onEncodedBuffer(it, bufferInfo)
                }
                activeCodec?.releaseOutputBuffer(bufferIndex, false)
            }
        }
        return bufferIndex
    }

    /**
     * @param samples the PCM audio to encode
     */
    @Synchronized
    open fun queueInput(samples: ByteBuffer, info: MediaCodec.BufferInfo) {
        var fullAmountCopied = false
        // A chunk larger than one input buffer is split across several passes; the flag is set
        // only when the remaining bytes fit the buffer being filled.
        while (!fullAmountCopied) {
            // Returns without copying anything once the encoder is closed.
            val bufferIndex = activeCodec?.dequeueInputBuffer(0) ?: return
            if (bufferIndex >= 0) {
                activeCodec?.getInputBuffer(bufferIndex)?.let { byteBuffer ->
                    if (samples.remaining() <= byteBuffer.capacity()) {
                        fullAmountCopied = true
                    }
                    val bytesWritten = byteBuffer.copyLimited(samples).position()

                    activeCodec?.queueInputBuffer(
                        bufferIndex, 0, bytesWritten, timestampUs, 0
                    )

                    // Advances by the chunk's duration, truncated by integer division: 4096 bytes
                    // with bytesPerSample 2, stereo, at 44100 Hz gives 4096000000 / 176400 = 23219
                    // µs.
                    timestampUs += TimeUnit.SECONDS.toMicros(bytesWritten.toLong()) / (
                            bytesPerSample *
                                    sampleRate *
                                    channelCount
                            )
                }
            }
            // drain output so that input buffers become available again
            dequeueOutput()
        }

        // drain the remaining output
        drain()
    }

    private fun drain() {
        // Stops at the first negative code, which covers both no buffer being ready and a format
        // change.
        while (dequeueOutput() >= 0) {
            dequeueOutput()
        }
    }

    open fun open() {
        val audioFormat = MediaFormat()
        audioFormat.setString(MediaFormat.KEY_MIME, mimeType)
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile)
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate)
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount)
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        audioFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, pcmEncoding)

        val encoder = MediaCodec.createEncoderByType(mimeType)
        encoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder.start()
        codec = encoder
    }

    open fun close() {
        running.set(false)
        codec.flush()
        codec.stop()
        codec.release()
    }

    companion object
}
