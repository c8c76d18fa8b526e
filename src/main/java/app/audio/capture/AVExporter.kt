/*
 * Exports an audio file, a video file or both into one output container, optionally passing the
 * audio through an Enhancement first. Construction does the checks: resolveFormats validates the
 * trim range and the input and output extensions, the input audio format is read, and initTracks
 * builds the sources and the writer. export() opens the writer and the video track, then runs the
 * audio through a three-stage flow pipeline of read, enhance and write, flushes the enhancement,
 * and then copies the video samples. The finally block closes the enhancement, both sources and
 * the writer, and full progress is reported only after it.
 */
package app.audio.capture

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.audio2.allocateNativeBuffer
import app.audio2.bytesPerSample
import app.audio2.fileExtension
import app.audio2.toAudioFormat
import app.audio4.SampleWriter
import app.audio4.WriterFactory
import app.capture.AudioCapture
import app.files.UriFileConverter
import app.latency.LatencyGate
import app.media.BufferPool
import app.media.OutputFormat
import app.media.TimeRange
import app.recording3.CustomError
import app.recording3.ExportConfig
import app.recording3.ExportListener
import app.recording3.InvalidParametersException
import app.recording3.Tweaks
import app.recording3.UnsupportedInputFormatException
import app.recording3.UnsupportedOutputFormatException
import com.zalsalin.arosdk.platformwrapper.Enhancement
import com.zalsalin.arosdk.platformwrapper.SdkInfo
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.runBlocking

class AVExporter(private val exportConfig: ExportConfig, private val progressListener: ExportListener) : Runnable {

    /**
     * Assigned inside resolveFormats during construction, so it is set before initTracks or export
     * reads it.
     */
    private lateinit var outputFilePath: Uri
    /**
     * Null when there is no audio input; export then skips the whole enhancement path.
     */
    private var audioSource: MediaSource? = null
    private var videoSource: MediaSource? = null
    private lateinit var mediaFileWriter: SampleWriter


    private val audioInputUri: Uri? = exportConfig.audioSource
    private val videoInputUri: Uri? = exportConfig.videoSource

    /**
     * Holds the audio input format, the video input format and the output format, in that order.
     * resolveFormats reads audioInputUri and videoInputUri, so those two properties must stay
     * declared above this one.
     */
    private val formats: Triple<OutputFormat?, OutputFormat?, OutputFormat> = resolveFormats()

    /**
     * Without an audio input, the format from AudioCapture.createFormat() is used, so the output
     * sample rate is still defined.
     */
    private val inputAudioFormat: AudioFormat = audioInputUri?.let { readAudioFormat(it) } ?: AudioCapture.createFormat()

    /**
     * Used only to size output chunks, so it must match what the Enhancement writes per frame.
     */
    private val channelCount = SdkInfo.maxNumChannels

    /**
     * The output is always 16-bit stereo PCM at the input sample rate, whatever the input's
     * encoding or channel count.
     */
    private val outputAudioFormat: AudioFormat = AudioFormat.Builder()
        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
        .setSampleRate(inputAudioFormat.sampleRate)
        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
        .build()

    /**
     * Share of the progress bar given to the audio phase. It is 0.99 for audio alone and 0.75 when
     * there is video, which leaves the rest for the video copy.
     */
    private var progressOffset = .99f

    init {
        initTracks(formats.first, formats.second, formats.third)
    }

    /**
     * Reads only track 0, so an audio input must have its audio as its first track.
     */
    private fun readAudioFormat(fileName: Uri): AudioFormat {
        val mediaExtractor = MediaExtractor()
        mediaExtractor.setDataSource(UriFileConverter.toFile(fileName).absolutePath)
        mediaExtractor.selectTrack(0)
        val mediaFormat = mediaExtractor.getTrackFormat(0)
        return mediaFormat.toAudioFormat()
    }

    @Suppress("SameParameterValue")
    private fun readRotation(file: File): Int {
        // Stays 0 when the file has no rotation key, when the value can't be parsed, or when
        // setDataSource throws.
        var rotation = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            val orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            rotation = orientation?.toInt() ?: 0
        } catch (e: Exception) {
            // The rotation stays 0 when it can't be read
        } finally {
            // runCatching keeps a failing release from replacing the rotation already read.
            runCatching { retriever.release() }
        }
        return rotation
    }

    private fun initTracks(
        inputAudioExtension: OutputFormat?,
        inputVideoExtension: OutputFormat?,
        outputFileExtension: OutputFormat,
    ) {
        // validate returns an error or null. Any error aborts construction before any source or
        // writer exists.
        val trimRangeError = exportConfig.trimRange.validate()
        if (trimRangeError != null) throw InvalidParametersException(trimRangeError)

        if (inputAudioExtension != null) {
            audioSource = create(inputAudioExtension)
        }

        var rotation = 0
        // Rotation is read only from a video input and passed to the writer.
        if (videoInputUri != null) {
            rotation = readRotation(UriFileConverter.toFile(videoInputUri))
        }

        if (inputVideoExtension != null) {
            videoSource = create(inputVideoExtension,exportConfig.loopVideo)
            // The video phase gets the last part of the progress bar, from 0.75 up to 0.99.
            progressOffset = .75f
        }

        mediaFileWriter = WriterFactory.createWriter(
            outputFileExtension, outputAudioFormat, rotation
        )
    }

    /**
     * Creates the Enhancement object to process audio.
     *
     * @param inputFormat The format of the incoming audio.
     * @param tweak The set of tweak paramaters, including isBypassed.
     * @return Enhancement.
     */
    private fun createEnhancement(
        inputFormat: AudioFormat, tweak: Tweaks?, numTotalInputFrames: Int
    ): Enhancement {
        // Without tweaks, noise reduction is on and enhanced audio is off. The setters below are
        // then skipped, so the SDK keeps its own values for the rest.
        val enhancementTweak: Tweaks = tweak ?: Tweaks(
            noiseReductionEnabled = true, enhancedAudioEnabled = false
        )

        val enhancement = Enhancement.create(
            inputFormat,
            exportConfig.analysisData,
            numTotalInputFrames,
            enhancementTweak,
            false,
            false
        )
        // Enhancement settings
        if (tweak != null) {
            enhancement.apply {
                setNoiseScale(tweak.noiseReductionIntensity)
                setProcessingEnabled(tweak.isEnhancedAudioEnabled())
                setProfile(tweak.profile)
                setIntensity(tweak.intensity)
                setBassDb(tweak.bassDB)
                setTrebleDb(tweak.trebleDB)
                setLoudnessDb(tweak.loudnessDB)
                setMidsDb(tweak.midsDB)
            }
        }
        return enhancement
    }


    /**
     * Check that everything is in order.
     *
     * @return Triple of input Output Formats.
     */
    private fun resolveFormats(): Triple<OutputFormat?, OutputFormat?, OutputFormat> {
        // check output formats
        outputFilePath = requireNotNull(exportConfig.destination)

        // Verifica l'errore di trimRange
        val trimRangeError = exportConfig.trimRange.validate()
        // Validates the trim range here too, because this runs first, as the formats property
        // initializer.
        if (trimRangeError != null) throw InvalidParametersException(trimRangeError)

        // A URI without an extension gives a null format and no error. Audio inputs other than WAV
        // or M4A throw.
        val audioInputExtension: OutputFormat? = audioInputUri?.let {
            (it.fileExtension)?.let { ext ->
                OutputFormat.fromExtension(ext).also { inputFormat ->
                    if (!(inputFormat === OutputFormat.WAV || inputFormat === OutputFormat.M4A)) {
                        throw UnsupportedInputFormatException(
                            "Input of type $audioInputUri not supported."
                        )
                    }
                }
            }
        }

        // A video input must be MP4 or M4V, and it also forces the output to be MP4 or M4V.
        val videoInputExtension = videoInputUri?.let {
            (it.fileExtension)?.let { ext ->
                OutputFormat.fromExtension(ext).also { inputFormat ->
                    if (!(inputFormat === OutputFormat.M4V || inputFormat === OutputFormat.MP4)) {
                        throw UnsupportedInputFormatException(
                            "Input of type $videoInputUri not supported."
                        )
                    }

                    // When video is attached, output should be mp4 or m4v
                    val videoOutputExtension = OutputFormat.fromExtension(outputFilePath.fileExtension)

                    if (videoOutputExtension !== OutputFormat.MP4 &&
                        videoOutputExtension !== OutputFormat.M4V
                    ) {
                        throw UnsupportedOutputFormatException(
                            "Output of type $outputFilePath not supported."
                        )
                    }
                }
            }
        }

        // The output must be WAV, M4A, M4V or MP4. An unknown extension makes fromExtension return
        // null, which also throws.
        val outputFileExtension = OutputFormat.fromExtension(outputFilePath.fileExtension)
                ?.takeIf { format ->
                    format === OutputFormat.WAV || format === OutputFormat.M4A || format === OutputFormat.M4V || format === OutputFormat.MP4
                } ?: throw UnsupportedOutputFormatException(
                        "Output of type $outputFilePath not supported."
                    )

        return Triple(audioInputExtension, videoInputExtension, outputFileExtension)
    }

    /**
     * Lets the exporter run on its own Thread or executor. export() blocks until it finishes.
     */
    override fun run() = export()

    @Suppress("ReassignedVariable")
    fun export() {
        // SETUP
        var inputBytesProcessed: Long = 0
        var frameNumber = 0
        var allBytesReceived = false
        var enhancement: Enhancement? = null

        try {
            mediaFileWriter.open(outputFilePath)

            // Both ends are shifted by noiseDurationUs. For example, a trim of 1,000,000 to
            // 5,000,000 µs with 200,000 µs of noise reads 1,200,000 to 5,200,000 µs.
            var startPositionUs = exportConfig.trimRange.startPositionUs + exportConfig.noiseDurationUs
            // forcedVideoTrimEnd, when set, replaces the end for the video track only.
            val endPositionUs = exportConfig.forcedVideoTrimEnd
                ?: (exportConfig.trimRange.endPositionUs + exportConfig.noiseDurationUs)

            val videoTrackRange = TimeRange(startPositionUs, endPositionUs)
            // Is -1 without video. Audio is written to index videoTrackId + 1, which is 0 without
            // video and the index after the video track with it.
            val videoTrackId = videoInputUri?.let { videoSource?.open(it, videoTrackRange) }
                ?.let { mediaFileWriter.addTrack(it) } ?: -1

            // The audio starts where the video source reports its start, so the two tracks stay
            // aligned.
            startPositionUs = videoSource?.startTimeUs ?: startPositionUs
            // The audio track ends at the trim range end, not at the forced video trim end
            val audioTrackRange = TimeRange(
                startPositionUs,
                exportConfig.trimRange.endPositionUs + exportConfig.noiseDurationUs
            )
            // The audio path runs only when both the URI and the source exist. Otherwise the elvis
            // branch below calls mediaFileWriter.start().
            audioInputUri?.let { inputAudioUri ->
                audioSource?.let { inputAudioSource ->
                    val mediaFormat = inputAudioSource.open(inputAudioUri, audioTrackRange)
                    val inputAudioFormat = mediaFormat.toAudioFormat()


                    // Progress Time
                    val bytesPerInputFrame = inputAudioFormat.bytesPerSample() * inputAudioFormat.channelCount
                    // Each chunk holds 2048 frames
                    val inputChunkSize = bytesPerInputFrame * 2048
                    // With 2 channels this is 2 × 2 × 2048 = 8192 bytes per enhanced chunk.
                    val outputChunkSize = outputAudioFormat.bytesPerSample() * channelCount * 2048
                    // Frames = durationUs × sampleRate / 1,000,000, truncated. For example,
                    // 3,000,000 µs at 48,000 Hz gives 144,000 frames.
                    val numTotalInputFrames = TimeUnit.MICROSECONDS.toSeconds((inputAudioSource.durationUs * inputAudioFormat.sampleRate)).toInt()


                    // Stored in the outer variable so that the finally block closes it even when
                    // the pipeline throws.
                    enhancement = createEnhancement(inputAudioFormat, exportConfig.tweak, numTotalInputFrames)
                    val audioEnhancement = requireNotNull(enhancement)
                    // The writer skips the first chunks until this gate reports that the
                    // enhancement latency has passed.
                    val latencyGate = LatencyGate(audioEnhancement.latencyFrames)
                    // The denominator for audio progress.
                    val inputFileLength = inputAudioSource.fileLength
                    val bufferInfo = MediaCodec.BufferInfo()


                    // Runs the pipeline and waits until all enhanced frames are written
                    runBlocking(Dispatchers.IO) {
                        // Shared by the stages: the reader and the enhancer acquire buffers, and
                        // later stages release them back.
                        val bufferPool = BufferPool()

                        // PIPELINE
                        val inputDataFlow = flow {
                            // Preprocessing, then sends frames to next coroutine
                            while (!allBytesReceived && progressListener.isCancelled().not()) {

                                // Reads the next sample from the input file
                                var inputBuffer = bufferPool.acquire(inputChunkSize)
                                inputBuffer.clear()
                                // Returns the number of bytes read and fills bufferInfo, which the
                                // write stage passes on with every sample.
                                val numReadBytes = inputAudioSource.readSample(inputBuffer, bufferInfo)


                                // A short read is the last chunk. For example, 5000 of 8192 bytes
                                // leaves bytes 5000–8191 zeroed, so the enhancement still gets a
                                // full chunk. A read of zero or fewer bytes emits nothing.
                                if (numReadBytes < inputChunkSize) {
                                    if (numReadBytes <= 0) break
                                    allBytesReceived = true

                                    // The tail from numReadBytes to the end is zeroed in place,
                                    // as pool buffers are direct and have no backing array.
                                    for (i in numReadBytes until inputBuffer.capacity()) inputBuffer.put(i, 0)
                                }

                                // Counts only real bytes, not the zero padding.
                                inputBytesProcessed += numReadBytes
                                // Rewound so that the next stage reads from position 0.
                                inputBuffer.rewind()
                                emit(inputBuffer)

                                // Percentage
                                val progressPercentage = minOf((inputBytesProcessed * progressOffset) / inputFileLength, progressOffset)
                                progressListener.onProgress(exportConfig, progressPercentage)
                            }


                            // Report canceled
                            if (progressListener.isCancelled()) progressListener.onError(CustomError("Canceled"))

                        }.buffer()




                        // Sends frames to the SDK
                        val enhancedAudioDataFlow = inputDataFlow.transform { inputBuffer: ByteBuffer ->
                            val outputBuffer = bufferPool.acquire(outputChunkSize)
                            outputBuffer.clear()
                            // Enhances one input chunk into one output chunk of outputChunkSize
                            // bytes.
                            audioEnhancement.processFrames(inputBuffer, outputBuffer)
                            outputBuffer.rewind()
                            emit(outputBuffer)

                            // Release buffers
                            bufferPool.release(inputBuffer)
                        }.buffer()



                        // Writes the enhanced frames once the enhancement latency has passed
                        enhancedAudioDataFlow.collect { outputData ->
                            frameNumber++
                            if (latencyGate.exceeds(frameNumber)) {
                                // Chunks before the gate opens are dropped to offset the
                                // enhancement latency. Every output buffer is still released to
                                // the pool after this check.
                                mediaFileWriter.writeSample(videoTrackId + 1, outputData, bufferInfo)
                            }
                            // Release buffers
                            bufferPool.release(outputData)
                        }
                    }

                    // Call Flush before closing Enhancement it ensures all data is processed and any pending operations are completed before shutting down
                    val enhancementOutputBuffer = allocateNativeBuffer(outputChunkSize)
                    do {
                        // flush is called at least once, and each result is written until it
                        // returns false.
                        val outputIsNotLast: Boolean = audioEnhancement.flush(enhancementOutputBuffer)
                        // The flush output goes to the same audio track index as the pipeline
                        // output.
                        mediaFileWriter.writeSample(videoTrackId + 1, enhancementOutputBuffer, bufferInfo)
                    } while (outputIsNotLast)
                }
            } ?: mediaFileWriter.start()



            // CLEANUP
            if (videoSource != null) {
                // The video copy uses its own BufferInfo, separate from the audio's.
                val bufferInfo = MediaCodec.BufferInfo()
                // A single 2 MiB buffer is reused for every video sample, so each sample must fit
                // in it.
                val newBuffer = allocateNativeBuffer(2 * 1024 * 1024)
                // The counters left by the audio phase are reset for the video phase.
                allBytesReceived = false
                inputBytesProcessed = 0

                while (!allBytesReceived) {
                    if (progressListener.isCancelled().not()) {
                        newBuffer.rewind()
                        val numRead = videoSource!!.readSample(newBuffer, bufferInfo)
                        // A negative read marks the end of the video and ends the copy.
                        if (numRead < 0) break
                        mediaFileWriter.writeSample(videoTrackId, newBuffer, bufferInfo)
                        inputBytesProcessed += numRead

                        // The raw video fraction is added to the offset, capped at 0.99. For
                        // example, 0.75 + 250,000 / 1,000,000 = 1.0, which is capped to 0.99.
                        val progressPercentage = minOf(progressOffset + (inputBytesProcessed.toFloat() / videoSource!!.fileLength), .99f)
                        progressListener.onProgress(exportConfig, progressPercentage)
                    } else {
                        // Cancellation ends the copy and reports an error. The final 1.0 progress
                        // is still sent afterwards.
                        allBytesReceived = true
                        progressListener.onError(CustomError("Canceled"))
                    }
                }
            }
        } finally {
            // Runs on success, cancellation and exceptions alike. The writer is closed last, after
            // all of its sources.
            enhancement?.close() // Release the enhancement resource
            audioSource?.close()
            videoSource?.close()
            mediaFileWriter.close()
        }
        // Reached after a normal end or a cancellation, but not when an exception leaves export.
        progressListener.onProgress(exportConfig, 1.0f)
    }
}
