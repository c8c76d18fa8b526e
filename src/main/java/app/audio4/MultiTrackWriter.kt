/*
 * Combines a MuxerWriter with an audio encoder so that one MPEG-4 file gets a video track written
 * as-is and an audio track encoded on the way in. Video samples go straight to the muxer and all
 * other samples are queued into the encoder. The encoder's callbacks add the audio track, start
 * the muxer and hand back encoded buffers to write.
 */
package app.audio4

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaCodec.BufferInfo
import android.media.MediaFormat
import android.net.Uri
import app.media.AudioConfig
import java.nio.ByteBuffer

class MultiTrackWriter(
  audioFormat: AudioFormat,
  audioConfig: AudioConfig,
  orientation: Int,
  isImporting: Boolean
) : SampleWriter, AudioEncoder.AudioEncoderListener {
  private val muxer = MuxerWriter(orientation)
  private val encoder = if (isImporting) {
    AudioEncoderForImport(audioFormat, audioConfig, this)
  } else {
    AudioEncoder(audioFormat, audioConfig, this)
  }
  private var videoTrack = -1
  private var audioTrack = -1

  private val isCodecConfig: (BufferInfo) -> Boolean = {
    (it.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
  }
  private val isDataBuffer: (BufferInfo) -> Boolean = {
    !isCodecConfig(it) && it.size > 0
  }

  @Synchronized override fun writeSample(trackIndex: Int, samples: ByteBuffer,
                                         info: BufferInfo) {
    // Routing depends only on the index that addTrack returned for a video format. Until one is
    // added, videoTrack is -1.
    val isVideoSample = trackIndex == videoTrack

    if (isVideoSample) {
      muxer.writeSample(trackIndex, samples, info)
    } else if (!isVideoSample) {
      encoder.queueInput(samples, info)
    }
  }

  override fun open(fileName: Uri) {
    muxer.open(fileName)
    encoder.open()
  }

  override fun start() {
    muxer.start()
  }

  override fun close() {
    encoder.close()
    muxer.close()
  }

  override val duration: Double
    get() = muxer.duration

  override fun onFormatChanged(mediaFormat: MediaFormat) {
    audioTrack = muxer.addTrack(mediaFormat)
    muxer.start()
  }

  override fun onEncodedBuffer(byteBuffer: ByteBuffer, info: BufferInfo) {
    if (isDataBuffer(info)) {
      // Narrowing position and limit to the reported slice makes the muxer read exactly the
      // encoded payload.
      byteBuffer.position(info.offset)
      byteBuffer.limit(info.offset + info.size)

      muxer.writeSample(audioTrack, byteBuffer, info)
    }
  }

  override fun addTrack(format: MediaFormat): Int {
    // Non-video formats get -1 here because the audio track is added in onFormatChanged. A format
    // without a mime key throws at the !! operator.
    return if (format.getString(MediaFormat.KEY_MIME)!!.contains("video")) {
      videoTrack = muxer.addTrack(format)
      videoTrack
    } else {
      -1
    }
  }
}
