/*
 * Imports one media file from a content or file Uri into a target folder, streaming progress,
 * errors and a final analysed result over a channel that start returns at once. A coroutine on the
 * IO dispatcher reads the file's name and size, opens a MediaExtractor and picks an audio track
 * and an optional video track. WAV-type audio is rewritten to a .wav file through
 * TrimmedWaveSource and AudioProcessor2. Any other audio is fed through a MediaCodec decoder while
 * a second coroutine drains the decoded output into an .m4a file. Video samples are copied
 * unchanged into an .m4v file by SampleMuxer.
 */
package app.teltador

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.audio.wave.TrimmedWaveSource
import app.audio2.allocateNativeBuffer
import app.audio2.bytesPerSample
import app.audio2.deleteIfExists
import app.audio2.toAudioFormat
import app.files.UriFileConverter
import app.media.OutputFormat
import app.media.TimeRange
import app.recording3.CustomError
import app.recording3.IllegalCodecArgumentsError
import app.recording3.InvalidCodecStateError
import app.recording3.InvalidMediaUriError
import app.recording3.InvalidParametersException
import app.recording3.NoSupportedTrackError
import app.recording3.RecorderError
import app.recording3.Tweaks
import app.recording3.UnsupportedAudioFormatError
import app.recording3.UnsupportedMediaFileError
import app.recording3.UnsupportedVideoFormatError
import com.zalsalin.arosdk.platformwrapper.Analysis
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TeltaDorTask(context: Context, sourceFile: Uri, targetFolder: Uri) :
    AudioJob(context, sourceFile, targetFolder) {
    /**
     * Created with no capacity, so each send suspends until the caller receives it; progress
     * updates therefore pace the import loops to the reader.
     */
    private val resultChannel: Channel<StatefulImportJob> = Channel()
    /**
     * Assigned only on the non-WAV path, just before the drain coroutine starts, and released once
     * that path ends.
     */
    private lateinit var audioDecoder: MediaCodec
    private var state2: ImportState = ImportState.IdleState

    override val state: ImportState
        get() = this.state2

    /**
     * Launches the import and returns the channel at once. The channel is closed on every exit,
     * including cancellation, by the completion handler registered below.
     */
    fun start(coroutineScope: CoroutineScope): ReceiveChannel<StatefulImportJob> {
        coroutineScope.launch(Dispatchers.IO) {
            val scheme = sourceFile.scheme
            // Content Uris take their name and size from the resolver's display-name and size
            // columns. File Uris use the last path segment and the file length. Any other scheme,
            // or a failed query, gives nulls and ends with InvalidMediaUriError.
            val nameAndSize: Pair<String?, Long?> = if (scheme == "content") {
                try {
                    context.contentResolver.query(sourceFile, null, null, null, null)?.use { cursor ->
                        cursor.moveToFirst()
                        val nameColumn = cursor.getColumnIndex("_display_name")
                        val fileName: String? =
                            if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
                        val sizeColumn = cursor.getColumnIndex("_size")
                        val fileSize: Long? =
                            if (cursor.isNull(sizeColumn)) null else cursor.getLong(sizeColumn)
                        Pair(fileName, fileSize)
                    } ?: Pair(null, null)
                } catch (e: Exception) {
                    Pair(null, null)
                }
            } else if (scheme == "file") {
                Pair(
                    sourceFile.lastPathSegment, UriFileConverter.toFile(sourceFile).length()
                )
            } else {
                Pair(null, null)
            }
            val (displayName, fileSize) = nameAndSize
            // Keeps only the part after the last slash, so "dir/take1.mp3" becomes "take1.mp3",
            // and baseName below becomes "take1".
            val fileName = displayName?.substringAfterLast('/')
            if (fileName == null || fileSize == null) {
                resultChannel.send(this@TeltaDorTask.withError(InvalidMediaUriError))
                resultChannel.close()
                return@launch
            }
            val baseName = fileName.substringBeforeLast('.')
            val extractor = MediaExtractor()
            // Runs however the coroutine ends, including on cancellation, so the extractor and
            // channel are handled even where no explicit release is reached.
            coroutineContext[Job]?.invokeOnCompletion {
                extractor.release()
                resultChannel.close()
            }
            if (!extractor.setDataSource(sourceFile, context)) {
                resultChannel.send(this@TeltaDorTask.withError(UnsupportedMediaFileError))
                resultChannel.close()
                extractor.release()
                return@launch
            }
            // The pair holds the audio track index first and the video track index second. A file
            // with no audio track is rejected even if it has video.
            val mediaTracks = extractor.selectAudioAndVideoTracks()
            val audioTrack = mediaTracks.first
            if (audioTrack == null) {
                resultChannel.send(this@TeltaDorTask.withError(NoSupportedTrackError))
                resultChannel.close()
                extractor.release()
                return@launch
            }
            val mediaFormat = extractor.getTrackFormat(audioTrack)
            // File Uris prefer the MIME type derived from the Uri and fall back to the track
            // format. Content Uris use only the resolver's type.
            val mimeType = if (sourceFile.scheme == "file") {
                sourceFile.getMimeType() ?: mediaFormat.getString(MediaFormat.KEY_MIME)
            } else {
                context.contentResolver.getType(sourceFile)
            }
            // Rejects a missing MIME type, more than eight channels (a ten-channel track fails
            // here), or a sample-rate lookup that returns ExportCommand.FinishCommand.
            if (mimeType == null || mediaFormat.containsKey("channel-count") && mediaFormat.getInteger("channel-count") > 8 || mediaFormat.getSupportedSampleRate() == ExportCommand.FinishCommand
            ) {
                resultChannel.send(this@TeltaDorTask.withError(UnsupportedAudioFormatError))
                resultChannel.close()
                extractor.release()
                return@launch
            }
            // MIME types in the WAV list choose the WAV path and a .wav output name. Everything
            // else is decoded and written as .m4a.
            val isPCM = getMimeTypes().contains(mimeType)
            val trackFileUri = Uri.withAppendedPath(
                targetFolder,
                "$baseName.${if (isPCM) "wav" else "m4a"}"
            )
            val videoTrack = mediaTracks.second
            val videoFormat = videoTrack?.let { extractor.getTrackFormat(it) }
            val videoFileUri = videoFormat?.let {
                Uri.withAppendedPath(
                    targetFolder,
                    "$baseName.m4v"
                )
            }
            // Allocated only when the first video sample is read. It uses the track's
            // KEY_MAX_INPUT_SIZE when present and falls back to 524288 bytes when that key is
            // missing or that allocation returns null.
            val videoInputBuffer: Lazy<ByteBuffer> = lazy {
                if (videoFormat == null || !videoFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    return@lazy allocateNativeBuffer(524288)
                }
                val maxInputSize = videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                allocateNativeBuffer(maxInputSize)?.let { data ->
                    return@lazy data
                }
                allocateNativeBuffer(524288)
            }
            val videoInfo: Lazy<MediaCodec.BufferInfo> = lazy {
                MediaCodec.BufferInfo()
            }
            // A muxer is built only when a video track exists. If construction throws, the whole
            // import ends with UnsupportedVideoFormatError before any audio is written.
            val videoMuxer = if (videoFormat == null || videoFileUri == null) {
                null
            } else {
                try {
                    SampleMuxer(videoFormat, videoFileUri)
                } catch (e: Exception) {
                    resultChannel.send(this@TeltaDorTask.withError(UnsupportedVideoFormatError))
                    resultChannel.close()
                    extractor.release()
                    return@launch
                }
            }
            // Set by either path and checked at the end. A recorded error takes precedence over
            // any analysis result.
            var error: RecorderError? = null
            var analysis: Analysis.Result? = null
            if (isPCM) {
                val trimmedWaveSource = TrimmedWaveSource()
                // Temporary copy location for content Uris, named after the source file inside the
                // cache directory. It is deleted in the finally block on both success and failure.
                val filepath = "${context.cacheDir.absolutePath}/${fileName}_tmp.wav"
                try {
                    // The range from zero to Long.MAX_VALUE asks the source for the whole file
                    // with no trimming.
                    val waveFormat = if (sourceFile.scheme == "file") {
                        trimmedWaveSource.open(
                            sourceFile, TimeRange(0L, 9223372036854775807L)
                        )
                    } else {
                        // content Uris are copied to a temporary file first
                        val tempFile = context.contentResolver.openInputStream(
                            sourceFile
                        )?.use { inputStream ->
                            FileOutputStream(filepath).use { fileOutputStream ->
                                inputStream.copyTo(fileOutputStream, 1024)
                            }
                            Uri.fromFile(File(filepath))
                        } ?: throw InvalidParametersException("Invalid media file Uri")
                        trimmedWaveSource.open(
                            tempFile, TimeRange(0L, 9223372036854775807L)
                        )
                    }
                    AudioProcessor2(OutputFormat.WAV, waveFormat, trackFileUri).use { audioProcessor2 ->
                        val audioFormat = waveFormat.toAudioFormat(true)
                        // Holds one processor buffer of frames. For example, 2 bytes per sample ×
                        // 2 channels × a 1024-frame buffer size gives 4096 bytes.
                        val pcmBuffer = allocateNativeBuffer(
                            audioFormat.bytesPerSample() * audioFormat.channelCount * audioProcessor2.bufferSize
                        )
                        val bufferInfo = MediaCodec.BufferInfo()
                        // Reads until readSample returns zero or less, or until the coroutine is
                        // cancelled. The buffer is cleared after each write so the next read
                        // starts at position zero.
                        while (isActive && trimmedWaveSource.readSample(pcmBuffer, bufferInfo) > 0) {
                            audioProcessor2.write(pcmBuffer, bufferInfo, coroutineScope)
                            resultChannel.send(this@TeltaDorTask.withProgress(trimmedWaveSource.getProgress()))
                            pcmBuffer.clear()
                        }
                        // Flushes any remaining data before the final 1.0 progress update is sent
                        // and the analysis result is taken.
                        audioProcessor2.flush(bufferInfo)
                        resultChannel.send(this@TeltaDorTask.withProgress(1.0f))
                        analysis = audioProcessor2.analysisResult
                    }
                } catch (t: Throwable) {
                    // Bad Uris map to InvalidMediaUriError and IllegalStateException maps to
                    // IllegalCodecArgumentsError. Any other throwable becomes a CustomError
                    // carrying its text.
                    error = when (t) {
                        is InvalidParametersException -> InvalidMediaUriError
                        is IllegalStateException -> IllegalCodecArgumentsError
                        else -> CustomError(t.toString())
                    }
                } finally {
                    trimmedWaveSource.close()
                    File(filepath).deleteIfExists()
                }
            } else {
                // Without a decoder, the video muxer is closed and the import ends before any
                // feeding starts.
                val mediaCodecList = MediaCodecList(0)
                val audioDecoder2 = mediaCodecList.createDecoder(mediaFormat)
                if (audioDecoder2 == null) {
                    try {
                        videoMuxer?.close()
                    } catch (e: IllegalStateException) {
                    }
                    resultChannel.send(this@TeltaDorTask.withError(CustomError("Failed to create audio decoder for " + sourceFile)))
                    resultChannel.close()
                    extractor.release()
                    return@launch
                }
                audioDecoder = audioDecoder2
                val decodeInfo = MediaCodec.BufferInfo()
                var m4aProcessor: AudioProcessor2? = null
                // Shared between the feeding loop below and the drain coroutine. It is set when
                // feeding throws so the drain loop stops instead of waiting for an end-of-stream
                // buffer that will never come.
                val feedFailed = AtomicBoolean(false)
                // Runs at the same time as the feeding loop, pulling decoded output with a 10 ms
                // timeout. It returns the processor's analysis result, or null if it failed or
                // stopped early.
                val saveJob = async(Dispatchers.IO) {
                    var result: Analysis.Result? = null
                    try {
                        m4aProcessor = AudioProcessor2(OutputFormat.M4A, audioDecoder2.outputFormat, trackFileUri)
                        while (isActive && !feedFailed.get()) {
                            val outIndex = audioDecoder.dequeueOutputBuffer(decodeInfo, 10000L)
                            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED. The current processor
                            // is closed and a new one is opened with the decoder's new output
                            // format for the same target Uri.
                            if (outIndex == -2) {
                                m4aProcessor?.close()
                                m4aProcessor =
                                    AudioProcessor2(OutputFormat.M4A, this@TeltaDorTask.audioDecoder.outputFormat, trackFileUri)
                            } else if (outIndex >= 0) {
                                audioDecoder.getOutputBuffer(outIndex)?.let { buffer ->
                                    val byteBuffer = ByteBuffer.allocateDirect(buffer.remaining())
                                    byteBuffer.put(buffer)
                                    byteBuffer.flip()
                                    m4aProcessor?.write(byteBuffer, decodeInfo, coroutineScope)
                                }
                                audioDecoder.releaseOutputBuffer(outIndex, false)
                                // The flag is checked after the buffer is written, so the loop
                                // ends once the decoder's final buffer has been kept.
                                if (decodeInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                            }
                        }
                        m4aProcessor?.flush(decodeInfo)
                        resultChannel.send(this@TeltaDorTask.withProgress(1.0f))
                        result = m4aProcessor?.analysisResult
                    } catch (t: Throwable) {
                        error = t.toError()
                    } finally {
                        try {
                            m4aProcessor?.close()
                        } catch (t: Throwable) {
                            // A failure while closing is also recorded and replaces any earlier
                            // error from this coroutine.
                            error = t.toError()
                        }
                    }
                    result
                }
                // for MIDI the progress total is the sum of all sample sizes
                val total: Long = if (mimeType == "audio/midi") {
                    // MIDI samples are read and summed into 2048-byte reads until the extractor
                    // runs out, then the extractor seeks back to the start so that decoding begins
                    // at the first sample.
                    val midiBuffer = allocateNativeBuffer(2048)
                    var length: Long = 0
                    while (true) {
                        val sampleSize = extractor.readSampleData(midiBuffer, 0)
                        extractor.advance()
                        if (sampleSize < 0) {
                            extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                            break
                        }
                        length += sampleSize
                    }
                    length
                } else {
                    fileSize
                }

                // Progress is consumed divided by total. With a 1,000,000-byte file and 250,000
                // bytes read, it reports 0.25.
                var consumed: Long = 0
                var inputIndex: Int
                try {
                    // Feeding stops on cancellation or once the drain coroutine finishes, so the
                    // decoder is not given input after its output side has ended.
                    mainLoop@ while (isActive && saveJob.isActive) {
                        val sampleTrackIndex = extractor.getSampleTrackIndex()
                        when {
                            audioTrack == sampleTrackIndex -> {
                                // The 10 ms timeout lets the loop re-check its conditions when no
                                // input buffer is free; the same sample is then retried because
                                // the extractor has not advanced.
                                inputIndex = this@TeltaDorTask.audioDecoder.dequeueInputBuffer(10000L)
                                if (inputIndex < 0) continue@mainLoop
                                val inputBuffer = this@TeltaDorTask.audioDecoder.getInputBuffer(inputIndex) ?: continue@mainLoop
                                val size = extractor.readSampleData(inputBuffer, 0)
                                consumed += size
                                resultChannel.send(this@TeltaDorTask.withProgress(consumed.toFloat() / total))
                                this@TeltaDorTask.audioDecoder.queueInputBuffer(inputIndex, 0, size, 0, 0)
                                extractor.advance()
                            }

                            // Video samples go straight into the muxer with their own time and
                            // flags. They add to consumed but send no progress, so the next audio
                            // update includes them.
                            videoTrack != null && sampleTrackIndex == videoTrack -> {
                                val videoBuffer = videoInputBuffer.value
                                val size = extractor.readSampleData(videoBuffer, 0)
                                consumed += size
                                val sampleInfo = videoInfo.value
                                sampleInfo.size = size
                                sampleInfo.presentationTimeUs = extractor.getSampleTime()
                                sampleInfo.offset = 0
                                sampleInfo.flags = extractor.getSampleFlags()
                                videoMuxer?.writeSampleData(videoBuffer, sampleInfo)
                                videoBuffer.clear()
                                extractor.advance()
                            }

                            else -> {
                                // Reached when the extractor reports a track index that is neither
                                // audio nor video, as at the end of the data. It waits with no
                                // timeout for an input buffer, queues an empty end-of-stream
                                // buffer, and ends feeding.
                                val lastIndex = this@TeltaDorTask.audioDecoder.dequeueInputBuffer(-1)
                                if (this@TeltaDorTask.audioDecoder.getInputBuffer(lastIndex) != null) {
                                    this@TeltaDorTask.audioDecoder.queueInputBuffer(lastIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                }
                                break@mainLoop
                            }
                        }
                    }
                } catch (t: Throwable) {
                    error = t.toError()
                    // Signals the drain coroutine to stop, since no end-of-stream buffer will be
                    // queued after a failure.
                    feedFailed.set(true)
                } finally {
                    try {
                        // The muxer is closed whether feeding ended normally or failed. A close in
                        // the wrong state is recorded as InvalidCodecStateError.
                        videoMuxer?.close()
                    } catch (e: IllegalStateException) {
                        error = InvalidCodecStateError
                    }
                }
                try {
                    // Waits for the drain coroutine's result before stopping the decoder, so
                    // output is not cut off. The decoder is released even if stop throws.
                    analysis = saveJob.await()
                    audioDecoder.stop()
                } catch (e3: IllegalStateException) {
                    // a decoder in the wrong state is released without stopping
                } finally {
                    audioDecoder.release()
                }
            }
            // Sends exactly one final message: the recorded error, an error when no analysis
            // exists, or the analysed state with track and video Uris and tweaks built from the
            // result.
            error?.let {
                resultChannel.send(this@TeltaDorTask.withError(it))
            } ?: run {
                val result = analysis
                if (result == null) {
                    resultChannel.send(this@TeltaDorTask.withError(CustomError("No analysis data.")))
                } else {
                    val tweaks = Tweaks(result.enableNoiseReduction)
                    result.recommendedProfile?.let { noiseProfile ->
                        tweaks.profile = noiseProfile
                    }
                    resultChannel.send(
                        this@TeltaDorTask.withResult(
                            ImportState.AnalyzedState(
                                trackFileUri, videoFileUri, result.analysisData, tweaks
                            )
                        )
                    )
                }
            }
            // Explicit cleanup on the normal path. The completion handler runs again after this
            // when the coroutine finishes.
            extractor.release()
            resultChannel.close()
        }
        return resultChannel
    }

    /**
     * Lists the MIME types that choose the WAV rewrite path instead of decoding.
     */
    companion object {
        fun getMimeTypes(): Array<String> {
            return wavMimeTypes
        }

        private val wavMimeTypes: Array<String> = arrayOf(
            "audio/x-wav", "audio/wav", "audio/raw", "audio/vnd.wave"
        )
    }
}
