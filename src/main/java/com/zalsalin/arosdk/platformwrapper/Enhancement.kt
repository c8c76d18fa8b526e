/*
 * Enhancement wraps a native audio enhancer that processes input buffers into integer PCM output.
 * The companion create checks the input format, builds the native object from optional analysis
 * data, and then pushes every Tweaks value through the setters. Each setter keeps the last value
 * it sent and only calls native code when the new value differs. processFrames, flush and
 * latencyFrames need an open handle and throw once close has run.
 */
package com.zalsalin.arosdk.platformwrapper

import android.media.AudioFormat
import java.io.Closeable
import java.nio.ByteBuffer

class Enhancement private constructor() : Closeable {

    /**
     * Null after close; processFrames, flush and latencyFrames throw when it is null.
     */
    private var handle : ByteBuffer? = null

    /**
     * These fields start as the assumed native starting state, so a tweak equal to a starting
     * value is not sent during create.
     */
    private var    noiseScale  = 1f
    private var    intensity   = 1f
    private var    profile     : String = SdkInfo.autoProfile
    private var    bassDb      = 0f
    private var    trebleDb    = 0f
    private var    midsDb      = 0f
    private var    loudnessDb  = 0f
    private var    noiseReductionEnabled = true
    private var    processingEnabled = true

    override fun close() {
        handle?.let {
            dispose(it)
        }
        handle = null
    }

    fun processFrames(input     : ByteBuffer
                      , output    : ByteBuffer) {
        require(input.isDirect)  { "Input ByteBuffer is not direct." }
        require(output.isDirect) { "Output ByteBuffer is not direct." }
        val h = handle ?: throw IllegalStateException("Enhancement has been closed.")
        process(h, input, output)
    }

    fun flush(output: ByteBuffer): Boolean {
        require(output.isDirect) { "Output ByteBuffer is not direct." }
        val h = handle ?: throw IllegalStateException("Enhancement has been closed.")
        return flush(h, output)
    }

    val latencyFrames : Int get() {
        val h = handle ?: throw IllegalStateException("Enhancement has been closed.")
        // The native latency count is divided by framesPerBlock with integer division; for
        // example, 1000 with 256 frames per block gives 3.
        return (getNumLatencyFrames(h) / SdkInfo.framesPerBlock)
    }

    fun setProfile(@Suppress("NAME_SHADOWING") profile: String)
    {
        // The value is sent only when it changes. Because Float != is true for NaN, a NaN
        // intensity, noise scale or dB value is sent again on every call.
        if (this.profile != profile) {
            setProfile(handle, profile)
            this.profile = profile
        }
    }

    fun setIntensity(@Suppress("NAME_SHADOWING") intensity: Float)
    {
        if (this.intensity != intensity) {
            setIntensity(handle, intensity)
            this.intensity = intensity
        }
    }

    fun setProcessingEnabled(processingEnabled : Boolean)
    {
        if (this.processingEnabled != processingEnabled) {
            // The native call takes a bypass flag, so the value is inverted: disabling processing
            // sends true.
            bypassAllProcessing(handle, !processingEnabled)
            this.processingEnabled = processingEnabled
        }
    }

    fun setNoiseReductionEnabled(noiseReductionEnabled : Boolean)
    {
        if (this.noiseReductionEnabled != noiseReductionEnabled) {
            // Inverted as above: disabling noise reduction sends bypass = true.
            bypassNoiseReduction(handle, !noiseReductionEnabled)
            this.noiseReductionEnabled = noiseReductionEnabled
        }
    }

    fun setNoiseScale(@Suppress("NAME_SHADOWING") noiseScale : Float)
    {
        if (this.noiseScale != noiseScale)
        {
            setNoiseScale(handle, noiseScale)
            this.noiseScale = noiseScale
        }
    }

    fun setBassDb(@Suppress("NAME_SHADOWING") bassDb : Float)
    {
        if (this.bassDb != bassDb)
        {
            setBass_dB(handle, bassDb)
            this.bassDb = bassDb
        }
    }

    fun setTrebleDb(@Suppress("NAME_SHADOWING") trebleDb : Float)
    {
        if (this.trebleDb != trebleDb)
        {
            setTreble_dB(handle, trebleDb)
            this.trebleDb = trebleDb
        }
    }

    fun setMidsDb(@Suppress("NAME_SHADOWING") midsDb : Float)
    {
        if (this.midsDb != midsDb)
        {
            setMids_dB(handle, midsDb)
            this.midsDb = midsDb
        }
    }

    fun setLoudnessDb(@Suppress("NAME_SHADOWING") loudnessDb : Float)
    {
        if (this.loudnessDb != loudnessDb)
        {
            setLoudness_dB(handle, loudnessDb)
            this.loudnessDb = loudnessDb
        }
    }

    companion object {
        fun create(inputFormat: AudioFormat,
                   analysisData: ByteBuffer?,
                   inputFrameCount: Int,
                   tweaks: Tweaks,
                   isOutputMono: Boolean,
                   normaliseLoudness: Boolean): Enhancement {
            require(inputFormat.channelCount in 1..2)
            { "Invalid channel count" }
            require(inputFormat.sampleRate in SdkInfo.samplingRates)
            { "Invalid sample rate" }
            require(inputFormat.encoding in arrayOf(AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_FLOAT))
            { "Invalid encoding" }
            // A null analysisData is allowed; only a non-null buffer must be direct.
            require(analysisData?.let{it.isDirect} ?: true) { "Analysis data buffer is not direct." }
            return Enhancement().also {
                // Loudness normalisation is passed to native code as a dB value: 6 when enabled, 0
                // when disabled.
                val normalisationBypassdB = if (normaliseLoudness) 6 else 0
                it.handle = it.create(analysisData,
                                      inputFormat.encoding == AudioFormat.ENCODING_PCM_FLOAT,
                                      false, // output is always integer PCM
                                      inputFormat.channelCount,
                                      inputFormat.sampleRate,
                                      inputFrameCount,
                                      isOutputMono,
                                      normalisationBypassdB)

                // Processing enablement is applied first, then each setting; values equal to the
                // field defaults, such as intensity 1f, cause no native call.
                it.setProcessingEnabled(tweaks.isProcessingEnabled)
                it.setProfile(tweaks.profile)
                it.setIntensity(tweaks.intensity)
                it.setBassDb(tweaks.bassDb)
                it.setTrebleDb(tweaks.trebleDb)
                it.setMidsDb(tweaks.midsDb)
                it.setLoudnessDb(tweaks.loudnessDb)
                it.setNoiseScale(tweaks.noiseScale)
            }
        }
    }

    private external fun create(analysisData: ByteBuffer?,
                                isInputFloat: Boolean,
                                isOutputFloat: Boolean,
                                inputChannelCount: Int,
                                inputSampleRate: Int,
                                inputFrameCount: Int,
                                isOutputMono: Boolean,
                                normBypassdB: Int): ByteBuffer
    private external fun process(handle: ByteBuffer, input: ByteBuffer, output: ByteBuffer)
    private external fun flush(handle: ByteBuffer, output: ByteBuffer) : Boolean
    private external fun getNumLatencyFrames(handle: ByteBuffer): Int
    private external fun setIntensity(handle: ByteBuffer?, intensity: Float)
    private external fun bypassAllProcessing(handle: ByteBuffer?, bypassAll: Boolean)
    private external fun bypassNoiseReduction(handle: ByteBuffer?, bypassNR: Boolean)
    private external fun setNoiseScale(handle: ByteBuffer?, noiseScale: Float)
    private external fun dispose(handle: ByteBuffer)
    private external fun setBass_dB(handle: ByteBuffer?, value: Float)
    private external fun setTreble_dB(handle: ByteBuffer?, value: Float)
    private external fun setMids_dB(handle: ByteBuffer?, value: Float)
    private external fun setLoudness_dB(handle: ByteBuffer?, value: Float)
    private external fun setProfile(handle: ByteBuffer?, profile: String)

}
