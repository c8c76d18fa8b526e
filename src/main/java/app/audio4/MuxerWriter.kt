/*
 * Writes samples straight into an MPEG-4 file through MediaMuxer. It resolves the Uri to a local
 * file, drops codec-config buffers, and measures the finished file's duration on close. open must
 * run before any other call, since the muxer and file are lateinit.
 */
package app.audio4

import android.media.MediaCodec.BufferInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import app.files.UriFileConverter
import app.media.MediaUtils
import java.io.File
import java.nio.ByteBuffer

class MuxerWriter(private val orientation: Int) : SampleWriter {
  private lateinit var mediaMuxer: MediaMuxer
  private lateinit var outputFile: File
  override var duration: Double = 0.toDouble()

  @Synchronized override fun writeSample(trackIndex: Int, samples: ByteBuffer,
                                         info: BufferInfo) {
    if (!MediaUtils.isCodecConfig(info)) {
      mediaMuxer.writeSampleData(trackIndex, samples, info)
    }
  }

  override fun open(fileName: Uri) {
    openMuxer(fileName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
  }

  override fun close() {
    try {
      // An IllegalStateException from release is ignored so that the duration is still read from
      // the file.
      mediaMuxer.release()
    } catch (ignored: IllegalStateException) {
    }

    duration = MediaUtils.getDurationUs(outputFile)
  }

  fun openMuxer(fileName: Uri, format: Int) {
    outputFile = UriFileConverter.toFile(fileName)
    mediaMuxer = MediaMuxer(outputFile.absolutePath, format).apply {
      // The orientation hint is set here because MediaMuxer accepts it only before start.
      setOrientationHint(orientation)
    }
  }

  override fun start() {
    mediaMuxer.start()
  }

  override fun addTrack(format: MediaFormat): Int {
    return mediaMuxer.addTrack(format)
  }
}
