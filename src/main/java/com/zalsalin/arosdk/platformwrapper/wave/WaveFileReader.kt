/*
 * Opens a wave file through native calls that return a ByteBuffer handle, reads its header fields
 * once during construction, and builds Android MediaFormat and AudioFormat objects and a duration
 * from them. Every later native call receives that same handle, so readSamples and seekTo act on
 * one native reader. The caller must call close to dispose the handle.
 */
package com.zalsalin.arosdk.platformwrapper.wave

import android.media.AudioFormat
import android.media.MediaFormat
import java.io.Closeable
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class WaveFileReader private constructor(fileName: String) : Closeable {
  companion object {
    fun open(fileName: String): WaveFileReader {
      return WaveFileReader(fileName)
    }
  }

  /**
   * Declared first because Kotlin runs initializers and init blocks in source order, and every
   * later native query needs this handle.
   */
  private val handle: ByteBuffer = create(fileName)
  private val format: Int = getFormat(handle)
  private val channelCount: Int = getChannelCount(handle)
  private val sampleRate: Int = getSampleRate(handle)
  private val pcmEncoding: Int
  private val channelMask: Int
  val mediaFormat: MediaFormat
  val audioFormat: AudioFormat
  val fileSize: Long
  private val audioFramesCount: Long
  private val bytesPerSample: Int
  val duration: Double

  init {
    pcmEncoding = when (format) {
      1 -> AudioFormat.ENCODING_PCM_16BIT
      2 -> AudioFormat.ENCODING_PCM_FLOAT
      else -> {
        // The object is never returned when this throws, so the handle is disposed here, since no
        // caller could close it.
        dispose(handle)
        throw IllegalArgumentException("Unknown encoding.")
      }
    }

    // Counts without a case here, including 2, fall back to the stereo mask.
    channelMask = when (channelCount) {
      1 -> AudioFormat.CHANNEL_OUT_MONO
      4 -> AudioFormat.CHANNEL_OUT_QUAD
      6 -> AudioFormat.CHANNEL_OUT_5POINT1
      8 -> AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
      else -> AudioFormat.CHANNEL_OUT_STEREO
    }

    mediaFormat = MediaFormat.createAudioFormat("audio/wave", sampleRate, channelCount).apply {
      setInteger(MediaFormat.KEY_PCM_ENCODING, pcmEncoding)
      setInteger(MediaFormat.KEY_CHANNEL_MASK, channelMask)
    }

    audioFormat = AudioFormat.Builder()
      .setEncoding(pcmEncoding)
      .setSampleRate(sampleRate)
      .setChannelMask(channelMask)
      .build()

    fileSize = getFileSize(handle)
    audioFramesCount = getAudioFramesCount(handle)
    bytesPerSample = getBytesPerSample(handle)
    // Microseconds are byte size divided by byte rate: 176400 bytes at 44100 Hz with 2 channels of
    // 2 bytes gives 1,000,000.
    duration = TimeUnit.SECONDS.toMicros(fileSize).toDouble() / (sampleRate * channelCount * bytesPerSample)
  }

  override fun close() {
    dispose(handle)
  }

  fun readSamples(buffer: ByteBuffer, bufferSize: Int): Int {
    return read(handle, buffer, bufferSize)
  }

  fun seekTo(seekTo: Long) {
    seek(handle, seekTo)
  }

  private external fun create(fileName: String): ByteBuffer

  private external fun dispose(handle: ByteBuffer)

  private external fun getChannelCount(handle: ByteBuffer): Int

  private external fun getSampleRate(handle: ByteBuffer): Int

  private external fun getFormat(handle: ByteBuffer): Int

  private external fun getFileSize(handle: ByteBuffer): Long

  private external fun getAudioFramesCount(handle: ByteBuffer): Long

  private external fun getBytesPerSample(handle: ByteBuffer): Int

  private external fun seek(handle: ByteBuffer, size: Long)

  private external fun read(handle: ByteBuffer, output: ByteBuffer, size: Int): Int
}
