/*
 * Runs decoded audio through an Enhancement as an ExoPlayer audio processor, in frames of 2048
 * samples per channel. queueInput gathers bytes in frameInputBuffer until a full frame is present.
 * processFrame then runs the enhancement into reusableOutBuffer, drops output during the
 * enhancement latency, posts a measurement to the main thread while enabled, and stores the frame
 * for getOutput. configure builds the formats, the buffers and a new Enhancement, so updateTweak
 * must run before it; later tweaks are applied to the live enhancement.
 */
package app.dolby.audio

import android.media.AudioFormat
import android.media.AudioTimestamp
import android.os.Handler
import androidx.media3.common.audio.AudioProcessor
import app.audio2.allocateNativeBuffer
import app.audio2.bytesPerSample
import app.audio2.copyLimited
import app.dolby.measure.AudioMeasurer
import app.dolby.measure.measureAudio
import app.recording3.MeasurementListener
import app.recording3.Tweaks
import com.zalsalin.arosdk.platformwrapper.Enhancement
import com.zalsalin.arosdk.platformwrapper.SdkInfo
import java.nio.ByteBuffer

/**
 * Holds one Enhancement at a time: configure closes the previous one, and close releases the
 * current one.
 */
class DolbyAudioProcessor(
    private val mainHandler: Handler,
    private val measurementListener: MeasurementListener?,
    private val analysisData: ByteBuffer?,
    private val noiseReductionEnabled: Boolean,
) : AudioProcessor, AutoCloseable {

    /**
     * Gates only the posting of measurements; frames are processed and measured either way.
     */
    private var enabled = false
    private var inputEnded = false
    private var frameSize = 0
    private var inputBufferSize = 0
    private var outputBufferSize = 0
    private lateinit var outputAudioFormat: AudioFormat
    private lateinit var frameInputBuffer: ByteBuffer
    private lateinit var reusableOutBuffer: ByteBuffer
    private var enhancement: Enhancement? = null
    /**
     * Frames processed since the last flush; it is compared with the enhancement latency to drop
     * leading output.
     */
    private var frameCount = 0
    /**
     * Last tweak received; configure reads it to create the enhancement.
     */
    private var pendingTweak: Tweaks? = null
    private var outputBuffer = AudioProcessor.EMPTY_BUFFER
    private val measurer = AudioMeasurer()

    private fun processFrame() {
        enhancement?.let { enhancement ->
            reusableOutBuffer.clear()
            enhancement.processFrames(frameInputBuffer, reusableOutBuffer)
            // Marks the whole frame as consumed, so the compact in queueInput keeps only the bytes
            // past frameSize.
            frameInputBuffer.position(frameSize)
            // Emit no output for the first d() + 1 frames
            if (frameCount++ <= enhancement.latencyFrames) {
                // With latencyFrames of 2, frameCount values 0, 1 and 2 land here, so the fourth
                // frame is the first one emitted.
                outputBuffer = AudioProcessor.EMPTY_BUFFER
                return
            }
            val measurement = measureAudio(
                measurer, reusableOutBuffer, outputAudioFormat, AudioTimestamp(),
            )
            // The measurement is computed even when disabled; only its delivery is skipped, and
            // the listener runs on the main handler's thread.
            if (enabled) {
                mainHandler.post { measurementListener?.onMeasurement(measurement) }
            }
            // The buffer is reused, so the consumer must read this frame before the next
            // processFrame overwrites it.
            reusableOutBuffer.rewind()
            outputBuffer = reusableOutBuffer
        }
    }

    /**
     * Used right after creation in configure and whenever updateTweak receives a new tweak.
     */
    private fun applyTweak(mastering: Enhancement, tweak: Tweaks) {
        mastering.setNoiseReductionEnabled(tweak.isNoiseReductionEnabled())
        mastering.setProcessingEnabled(tweak.isEnhancedAudioEnabled())
        mastering.setProfile(tweak.profile)
        mastering.setIntensity(tweak.intensity)
        mastering.setBassDb(tweak.bassDB)
        mastering.setTrebleDb(tweak.trebleDB)
        mastering.setLoudnessDb(tweak.loudnessDB)
        mastering.setMidsDb(tweak.midsDB)
        mastering.setNoiseScale(tweak.noiseReductionIntensity)
    }

    override fun isActive() = !inputEnded

    override fun configure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        outputAudioFormat = AudioFormat.Builder()
            .setEncoding(inputAudioFormat.encoding)
            .setSampleRate(inputAudioFormat.sampleRate)
            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
            .build()

        val inputAudioFormat2 =
            AudioFormat.Builder()
                .setEncoding(inputAudioFormat.encoding)
                .setSampleRate(inputAudioFormat.sampleRate)
                .setChannelMask(
                    when (inputAudioFormat.channelCount) {
                        1 -> AudioFormat.CHANNEL_OUT_FRONT_CENTER
                        else -> AudioFormat.CHANNEL_OUT_MONO or AudioFormat.CHANNEL_OUT_STEREO
                    },
                )
                .build()

        // Stereo input with bytesPerSample() of 2 gives 2048 * 2 * 2 = 8192 bytes; the input
        // buffer is the same size, so it holds exactly one frame.
        frameSize = 2048 * inputAudioFormat.channelCount * inputAudioFormat2.bytesPerSample()
        inputBufferSize = 2048 * inputAudioFormat.channelCount * inputAudioFormat2.bytesPerSample()
        // Sized for SdkInfo.maxNumChannels, matching the channel count configure reports.
        outputBufferSize = 2048 * inputAudioFormat2.bytesPerSample() * SdkInfo.maxNumChannels
        frameInputBuffer = allocateNativeBuffer(inputBufferSize)
        reusableOutBuffer = allocateNativeBuffer(outputBufferSize)
        // Needs updateTweak to have been called before the first configure, because the
        // enhancement is created with the stored tweak.
        enhancement?.close()
        enhancement = Enhancement.create(
            inputAudioFormat2,
            analysisData,
            0,
            pendingTweak!!,
            false,
            true,
        ).also { mastering ->
            pendingTweak?.let { applyTweak(mastering, it) }
        }
        // Reports no output format once end of stream has been queued and not yet cleared by flush
        // or reset.
        return if (isActive) {
            AudioProcessor.AudioFormat(
                inputAudioFormat.sampleRate,
                SdkInfo.maxNumChannels,
                inputAudioFormat.encoding,
            )
        } else {
            AudioProcessor.AudioFormat.NOT_SET
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun updateTweak(tweak: Tweaks) {
        pendingTweak = tweak
        enhancement?.let { mastering ->
            applyTweak(mastering, tweak)
        } ?: run {
            pendingTweak = tweak
        }
    }

    override fun close() {
        enhancement?.close()
    }

    override fun isEnded() = inputEnded

    /**
     * Restarting frameCount makes the latency frames get dropped again after each flush.
     */
    override fun flush() {
        outputBuffer = AudioProcessor.EMPTY_BUFFER
        frameInputBuffer.clear()
        inputEnded = false
        frameCount = 0
    }

    /**
     * Hands out the pending frame once and then clears it, so the same frame is not returned
     * twice.
     */
    override fun getOutput(): ByteBuffer {
        val outputBuffer = outputBuffer
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER
        return outputBuffer
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        frameInputBuffer.copyLimited(inputBuffer)
        // Smaller inputs just accumulate until a whole frame is buffered.
        if (frameInputBuffer.position() >= frameSize) {
            // Flip for reading, process, then compact so that leftover bytes move to the start for
            // the next call.
            frameInputBuffer.flip()
            processFrame()
            frameInputBuffer.compact()
        }
    }

    override fun queueEndOfStream() {
        inputEnded = true
    }

    override fun reset() {
        inputEnded = false
    }
}
