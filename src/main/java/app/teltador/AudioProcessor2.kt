package app.teltador

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import app.audio2.allocateNativeBuffer
import app.audio2.bytesPerSample
import app.audio2.copyLimited
import app.audio2.toAudioFormat
import app.audio3.clampToShort
import app.audio4.WriterFactory
import app.media.OutputFormat
import com.zalsalin.arosdk.platformwrapper.Analysis
import com.zalsalin.arosdk.platformwrapper.DownMixer
import com.zalsalin.arosdk.platformwrapper.Resampler
import com.zalsalin.arosdk.platformwrapper.SdkInfo
import java.io.Closeable
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Processes decoded audio: down-mixes and resamples it where needed, writes it to the
 * target file and runs the analysis on it.
 */
class AudioProcessor2(
  supportedFormats: OutputFormat,
  mediaFormatOfAudio: MediaFormat,
  targetAudioFileUri: Uri
) : Closeable {

  /**
   * The audio format of the source.
   */
  private val sourceFormat: AudioFormat = mediaFormatOfAudio.toAudioFormat(true)

  /**
   * The sample rate of the source, doubled for HE-AAC.
   */
  private val sampleRate = mediaFormatOfAudio.let {
    // Doubled the same way as in getSupportedSampleRate, so the resampler input rate matches the
    // mapped target; for example, 22050 becomes 44100.
    if (it.isAacHighEfficiency()) sourceFormat.sampleRate * 2 else sourceFormat.sampleRate
  }

  /**
   * The channel count of the source.
   */
  private val channelCount = mediaFormatOfAudio.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

  /**
   * States if samples are written in buffers as floats.
   */
  private val isFloat = sourceFormat.encoding == AudioFormat.ENCODING_PCM_FLOAT

  /**
   * The channel count of the desired output, limited to 2 channels at the max.
   */
  private val outputChannels = if (channelCount > 2) 2 else channelCount

  /**
   * The resampler used to convert the source input sample rate to some
   * supported output rate. Set only if needed.
   */
  private val resampler = mediaFormatOfAudio.getSupportedSampleRate().let {
    // SeekCommand and ResizeCommand both carry a mapped target rate; any other result, including
    // an already supported rate, leaves resampler null.
    when (it) {
      is ExportCommand.SeekCommand ->
        Resampler.create(
          sampleRate,
          it.target,
          outputChannels,
          sourceFormat.bytesPerSample(),
          SdkInfo.framesPerBlock
        )
      is ExportCommand.ResizeCommand ->
        Resampler.create(
          sampleRate,
          it.target,
          outputChannels,
          sourceFormat.bytesPerSample(),
          SdkInfo.framesPerBlock
        )
      else -> null
    }
  }

  /**
   * The size of the buffer needed to store the resampled output.
   * This is valid only if resampler is not null.
   * */
  private val resamplerFrameSize = resampler?.outputBlockSize

  /**
   * The intermediate buffer which contains the results of the resampling.
   * This is valid only if resampler is not null.
   * */
  private val resampleBuffer = resamplerFrameSize?.let { allocateNativeBuffer(it) }

  /**
   * The buffer size in bytes needed to store the raw/unprocessed input.
   */
  val bufferSize = resampler?.inputBlockSize ?: SdkInfo.framesPerBlock * channelCount * sourceFormat.bytesPerSample()

  /**
   * The buffer used to store the read/raw samples.
   */
  private val rawBuffer = allocateNativeBuffer(bufferSize)

  /**
   * The down-mixer used to prepare the source, only if source has more than 2 channels.
   * Set only if channel count of the source > 2.
   * */
  private val downMixer: DownMixer? = if (channelCount > 2) {
    // Down-mixed output matches outputChannels, which is capped at 2.
    DownMixer(channelCount, isFloat)
  } else {
    null
  }

  /**
   * The output format of the decoded file.
   * */
  private val outputFormat =
    mediaFormatOfAudio.getString(MediaFormat.KEY_MIME)!!.let { mime ->
      resampler?.let {
        MediaFormat.createAudioFormat(
          mime,
          it.outputSampleRate,
          outputChannels
        ).toAudioFormat(true)
      } ?: MediaFormat.createAudioFormat(mime, sampleRate, outputChannels).let { out ->
        out.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT)

        // The channel mask must agree with outputChannels: stereo for 2, front centre for 1.
        if (outputChannels == 2) {
          out.setInteger(
            MediaFormat.KEY_CHANNEL_MASK,
            AudioFormat.CHANNEL_OUT_STEREO
          )
        } else {
          out.setInteger(
            MediaFormat.KEY_CHANNEL_MASK,
            AudioFormat.CHANNEL_OUT_FRONT_CENTER
          )
        }

        out.toAudioFormat(true)
      }
    }

  private val analysis = Analysis.create(outputFormat, false, true)

  /**
   * The writer used to export decoded data. MUST be opened before any operation.
   */
  private val audioWriter = WriterFactory
    .createWriter(supportedFormats, outputFormat, 0, true)
    .apply {
      // Opened during construction so writes can start at once; if opening fails, the constructor
      // throws.
      try {
        open(targetAudioFileUri)
      } catch (e: Throwable) {
        analysis.close()
        resampler?.close()
        downMixer?.release()
        throw e
      }
    }

  /** Lazy-initialized buffer. Used to store the downmixer output. */
  private val decodeBuffer by lazy {
    // Sized for two channels, because the down-mixer output never has more than two.
    allocateNativeBuffer(2 * sourceFormat.bytesPerSample() * framesPerBlock())
  }

  /** Lazy-initialized buffer. Holds the float samples converted to 16-bit shorts. */
  private val scratchBuffer by lazy {
    // Only unresampled float data is converted, so reaching this with a non-float source throws.
    require(isFloat)
    if (downMixer != null) {
      // Half the size because each 4-byte float becomes a 2-byte short.
      allocateNativeBuffer(decodeBuffer.capacity() / 2)
    } else {
      allocateNativeBuffer(rawBuffer.capacity() / 2)
    }
  }

  val analysisResult
    get() = analysis.buildResult()

  private fun framesPerBlock() = SdkInfo.framesPerBlock

  /**
   * Processes the data in the raw buffer, and writes it to file.
   * @param bufferInfo contains the related mediacodec information
   * */
  private fun processBuffer(bufferInfo: MediaCodec.BufferInfo) {
    // run downmixing, if any.
    var buffer = downMixer?.let { downMixer ->
      downMixer.mix(rawBuffer, SdkInfo.framesPerBlock, decodeBuffer)
      // Later steps read the down-mixed data instead of rawBuffer.
      decodeBuffer
    } ?: rawBuffer

    // run resampling
    resampler?.let { r ->
      resampleBuffer?.let {
        // Everything after this reads from the resampled buffer rather than from the input block.
        val frames = r.process(buffer, /* isFloat = */isFloat, it)

        // clear out the processed samples and compact
        it.clear()
        // Skips the consumed part and moves any leftover bytes to the front, ready for the next
        // block.
        buffer.position(frames)
        buffer.compact()
      }
    }

    // decide which buffer to use
    val writeInShorts = resampler == null && isFloat
    buffer = resampleBuffer ?: buffer

    if (writeInShorts) {
      val floatBuffer = buffer.asFloatBuffer()
      val shortBuffer = scratchBuffer.asShortBuffer()

      for (i in 0 until floatBuffer.limit()) {
        shortBuffer.put(floatBuffer[i].clampToShort()) // Limit the sample
      }

      audioWriter.writeSample(trackIndex = Int.MAX_VALUE, samples = scratchBuffer, info = bufferInfo)
      analysis.processInput(scratchBuffer)
      scratchBuffer.clear()
    } else {
      audioWriter.writeSample(trackIndex = Int.MAX_VALUE, samples = buffer, info = bufferInfo)
      analysis.processInput(buffer)
    }
    buffer.clear()
  }

  /**
   * Writes the samples in the buffer in the output file.
   *
   * @param data Input samples
   * @param bufferInfo MediaCodec information
   * @param scope context for controlling the execution of the function (e.g. cancelling)
   */
  fun write(data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo, scope: CoroutineScope) {
    // append the data to the raw buffer
    rawBuffer.copyLimited(data)
    // Each pass handles one full block, so a large input can produce several blocks per call; once
    // the scope is cancelled the loop stops and any unread input is left behind.
    while (!rawBuffer.hasRemaining() && scope.isActive) {
      // Switches rawBuffer from filling to reading before the block is processed.
      rawBuffer.flip()
      processBuffer(bufferInfo)

      // append the remaining data to the raw buffer
      if (data.hasRemaining()) rawBuffer.copyLimited(data)
    }
  }

  /**
   * Closes the inner objects.
   */
  override fun close() {
    analysis.close()
    audioWriter.close()
    resampler?.close()
    downMixer?.release()
  }

  /**
   * Flushes the data to the file.
   * @param bufferInfo MediaCodec information
   */
  fun flush(bufferInfo: MediaCodec.BufferInfo) {
    // A partial last block is padded with silence so it can go through the same path as a full
    // one.
    rawBuffer.flip()
    if (rawBuffer.hasRemaining()) {
      // fill with silence
      val end = rawBuffer.limit()
      // Zeroes the buffer from the current limit onward.
      rawBuffer.limit(rawBuffer.capacity())
      for (i in end until rawBuffer.capacity()) rawBuffer.put(i, 0.toByte())
      rawBuffer.limit(end)
      processBuffer(bufferInfo)
    }
  }

  companion object
}
