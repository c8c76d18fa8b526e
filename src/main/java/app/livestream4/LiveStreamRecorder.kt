/*
 * Enhanced audio passes a LatencyGate before reaching the AudioEncoder. Encoded output returns
 * through onEncodedBuffer and is shifted by the first capture timestamp. Video is buffered in a
 * ring of pooled copies. Formats arriving through addTrack register tracks on the writers, and the
 * audio format starts them.
 */
package app.livestream4

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import app.audio.wave.WaveFileSink
import app.audio2.allocateNativeBuffer
import app.audio2.bytesPerSample
import app.audio4.AudioEncoder
import app.audio4.SampleWriter
import app.capture.AudioCapture
import app.latency.LatencyGate
import app.recording3.Tweaks
import com.zalsalin.ap3.library.InvalidLiveStreamStateException
import com.zalsalin.arosdk.platformwrapper.Enhancement
import com.zalsalin.arosdk.platformwrapper.SdkInfo
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Enhances captured audio, encodes it, and sends audio and delayed video to every writer; its
 * writers are opened while this object is built.
 */
class LiveStreamRecorder(
    private val liveStreamConfig: LiveStreamConfig,
    outAudioFormat: AudioFormat,
    private val liveStreamEventMapper: LiveStreamEventListener,
) : SampleWriter, AudioEncoder.AudioEncoderListener {
    private var progress = 0.0

    companion object {
        private const val AUDIO_TRACK = 100
        private const val VIDEO_TRACK = 101
    }

    override val duration: Double get() = progress

    private val muxer = AudioEncoder(
        outAudioFormat,
        liveStreamConfig.audioConfig,
        this
    )

    private val enhancement = run {
        // Initialize Enhancement
        val audioFormat = AudioCapture.createFormat()
        Enhancement.create(
            audioFormat,
            null,
            0,
            Tweaks().apply {
                noiseReductionIntensity = liveStreamConfig.noiseReductionIntensity
            },
            false,
            true
        )
    }

    // Opened after the enhancement, so a start that fails there opens no stream connection.
    private val mediaWriters = MediaWriterSet()
        .addStreamWriter(liveStreamConfig, outAudioFormat, liveStreamEventMapper)
        .addFileWriter(liveStreamConfig)

    private val frameLength = SdkInfo.framesPerBlock
    private val sampleRate = SdkInfo.samplingRates.max()
    /**
     * Declared after enhancement because property initializers run in order and this reads from
     * it.
     */
    private val channelCount = enhancement.latencyFrames

    /**
     * Uses integer division, so the result truncates: e.g. 100 × 480 × 30 / 48000 gives 30 slots,
     * and video then leaves 30 samples late.
     */
    private val ringSize =
        channelCount * frameLength * liveStreamConfig.videoConfig.fps / sampleRate
    /**
     * For example, 30 slots with a keyframe interval of 2 give 30 / 2 + 1 = 16.
     */
    private val slotCount =
        ringSize / liveStreamConfig.videoConfig.keyframeInterval + 1
    private val ringBuffer = BufferPool(
        ringSize,
        slotCount
    )
    /**
     * The product is made Long before scaling by a million, so it cannot overflow Int: e.g. 480 ×
     * 100 × 1,000,000 / 48000 = 1,000,000 µs.
     */
    private val sampleDuration =
        TimeUnit.MICROSECONDS.convert((frameLength * channelCount).toLong(), TimeUnit.SECONDS) / sampleRate

    private var writeIndex = 0
    private val buffers = arrayOfNulls<Pair<ByteBuffer, MediaCodec.BufferInfo>>(ringSize)

    private val closed = AtomicBoolean(false)
    val sampleDurationUs: Long = sampleDuration

    private var mediaWriterSink: WaveFileSink? = null
    private var frameCount = 0
    /**
     * Holds 2048 frames of output audio, e.g. 2 bytes per sample × 2048 × 2 channels = 8192 bytes.
     */
    private val bufferSize = outAudioFormat.bytesPerSample() * 2048 * outAudioFormat.channelCount
    private val outputBuffer = allocateNativeBuffer(bufferSize)
    private val keyframeScheduler = LatencyGate(channelCount)
    /**
     * Long.MIN_VALUE means no audio sample has arrived yet.
     */
    private var firstPresentationUs: Long = Long.MIN_VALUE

    override fun start() {
        // no-op
    }
    override fun open(fileName: Uri) {
        muxer.open()
    }
    private fun handleAudioSample(samples: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (firstPresentationUs == Long.MIN_VALUE) {
            firstPresentationUs = info.presentationTimeUs
        }
        // post-process the sample
        enhancement.processFrames(samples, outputBuffer)

        outputBuffer.rewind()
        ++frameCount

        // Blocks are dropped after enhancement until the gate passes the running frame count.
        if (keyframeScheduler.exceeds(frameCount)) {
            mediaWriterSink?.writeSample(0, outputBuffer, info)
            // Rewound again because the sink write may have moved the position.
            outputBuffer.rewind()
            muxer.queueInput(outputBuffer, info)
        }
    }
    private fun handleVideoSample(byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // This slot was filled ringSize calls ago. It is written out and its buffer is returned to
        // the pool before reuse, so the first ringSize video samples produce no output.
        buffers[writeIndex]?.let {
            val (buf, info) = it
            mediaWriters.writeVideo(buf, info)
            ringBuffer.release(it)
        }
        ringBuffer.acquire(bufferInfo.size).let {
            val (buf, info) = it
            buf.clear()
            buf.put(byteBuffer)
            buf.flip()
            info[bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs] =
                bufferInfo.flags
            buffers[writeIndex] = it
            writeIndex = (writeIndex + 1) % ringSize
        }
    }
    /**
     * Synchronized so the video ring, frame count and encoder input are never touched by two
     * callers at once.
     */
    @Synchronized
    override fun writeSample(trackIndex: Int, samples: ByteBuffer, info: MediaCodec.BufferInfo) {
    // Failures are reported instead of thrown: out of memory as a stream end, and an invalid state
    // with its reason.
    try {
            if (trackIndex == VIDEO_TRACK)
                handleVideoSample(samples, info)
            else handleAudioSample(samples, info)
        } catch (error: OutOfMemoryError) {
            liveStreamEventMapper.onStreamEnded()
        }  catch (e: InvalidLiveStreamStateException) {
            liveStreamEventMapper.onError(e.reason)
        }
    }
    override fun close() {
        // Only the first call tears down, and the enhancement and encoder close before the writers
        // they feed.
        if (closed.compareAndSet(false, true)) {
            enhancement.close()
            muxer.close()
            mediaWriters.closeAll()
            mediaWriterSink?.close()
        }
    }
    override fun onEncodedBuffer(byteBuffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        // Moves encoder time onto capture time, e.g. 20000 + 5000000 = 5020000 µs. This relies on
        // an audio sample having arrived first.
        info.presentationTimeUs += firstPresentationUs
        mediaWriters.writeAudio(byteBuffer, info)
    }
    override fun addTrack(format: MediaFormat): Int {
        when {
            // An audio format starts every writer, so a video track must be added before it
            // arrives. Any other MIME type returns -1.
            format.getString(MediaFormat.KEY_MIME)?.contains("video") == true -> {
                mediaWriters.setVideoFormat(format)
                return VIDEO_TRACK
            }
            format.getString(MediaFormat.KEY_MIME)?.contains("audio") == true -> {
                mediaWriters.startWithAudioFormat(format)
                return AUDIO_TRACK
            }
        }
        return -1
    }
    override fun onFormatChanged(mediaFormat: MediaFormat) {
        addTrack(mediaFormat)
    }
}
