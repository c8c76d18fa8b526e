/*
 * Creates a wave file through a native writer with the format fixed at open, and keeps the
 * returned ByteBuffer handle for writeSamples, size queries and close.
 */
package com.zalsalin.arosdk.platformwrapper.wave

import java.io.Closeable
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class WaveFileWriter private constructor(
  fileName: String,
  private val sampleRate: Int,
  private val channelCount: Int,
  private val bytesPerSample: Int
) : Closeable {
  companion object {
    fun open(fileName: String, sampleRate: Int, channelCount: Int, bytesPerSample: Int): WaveFileWriter {
      return WaveFileWriter(fileName, sampleRate, channelCount, bytesPerSample)
    }
  }

  /**
   * Bits per sample is bytesPerSample times 8, so 2 gives 16. The counts are narrowed to Short for
   * the native signature.
   */
  private val handle = create(
      fileName, sampleRate.toLong(), channelCount.toShort(),
      bytesPerSample.toShort(), (bytesPerSample * 8).toShort())

  override fun close() {
    dispose(handle)
  }

  fun writeSamples(buffer: ByteBuffer, bufferSize: Int) {
    write(handle, buffer, bufferSize)
  }

  /**
   * Queried natively on every access, so both this value and duration grow as samples are written.
   */
  val fileSize: Long get() = getFileSize(handle)

  val duration: Double get() = TimeUnit.SECONDS.toMicros(fileSize).toDouble() /
      (sampleRate * channelCount * bytesPerSample)

  private external fun create(
    fileName: String,
    sample_rate: Long,
    num_channels: Short,
    bytes_per_sample: Short,
    bits_per_sample: Short
  ): ByteBuffer

  private external fun dispose(handle: ByteBuffer)

  private external fun write(handle: ByteBuffer, input: ByteBuffer, size: Int): Int

  private external fun getFileSize(handle: ByteBuffer): Long
}
