/*
 * Output sink contract: open a Uri, add tracks, start, write samples by track index, close, then
 * read the duration.
 */
package app.audio4

import android.media.MediaCodec.BufferInfo
import android.media.MediaFormat
import android.net.Uri
import java.nio.ByteBuffer

interface SampleWriter {
  fun open(fileName: Uri)
  fun start()
  fun close()
  fun writeSample(trackIndex: Int, samples: ByteBuffer, info: BufferInfo)
  fun addTrack(format: MediaFormat): Int
  val duration: Double
}
