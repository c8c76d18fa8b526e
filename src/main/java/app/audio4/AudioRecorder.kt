/*
 * Writes audio buffers from a capture callback to a SampleWriter on track 0 while the recorder is
 * RECORDING. Until setStartTime supplies a start, each buffer is duplicated into a pending list.
 * The first callback after that writes only the newest pending buffers that fit the elapsed time,
 * stamped with the start time, then the live buffer. stopCapture only sets a flag: the next
 * callback or processStopping runs finish, which closes the writer once no write is in flight.
 */
package app.audio4

import android.media.AudioFormat
import android.media.AudioTimestamp
import android.media.MediaCodec
import app.capture.AudioDataListener
import app.recording3.RecordConfig
import app.recording3.RecorderError
import app.recording3.Recorder.RecorderState
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil
import kotlin.math.max

class AudioRecorder(
  recordConfig: RecordConfig,
  format: AudioFormat,
  audioFileWriter: SampleWriter
) : BaseRecorder(recordConfig), AudioDataListener {
  private val config2: RecordConfig = recordConfig
  private val writer: SampleWriter = audioFileWriter
  private val bufferInfo = MediaCodec.BufferInfo()
  private var startTime = -1L
  private val pendingBuffers = ArrayList<ByteBuffer>()
  // Duration in milliseconds of 2048 samples
  private val chunkSize = 2048000 / format.sampleRate
  private val hasPending = AtomicBoolean(false)
  private val inFlight = AtomicInteger(0)
  private val stopRequested = AtomicBoolean(false)
  private val writerOpen = AtomicBoolean(false)

  private fun closeWriter() {
    // The compare-and-set lets only the first of onError, a failed callback or finish close the
    // writer.
    if (writerOpen.compareAndSet(true, false)) {
      writer.close()
    }
  }

  /**
   * Registers one in-flight write unless finish has sealed the counter at -1. The loop retries
   * when another thread changes the count between get and compareAndSet.
   */
  private fun tryEnter(): Boolean {
    while (true) {
      val n = inFlight.get()
      if (n < 0) return false
      if (inFlight.compareAndSet(n, n + 1)) return true
    }
  }

  override fun onError(error: RecorderError) {
    closeWriter()
    state = RecorderState.FAILED
  }

  override fun onAudioData(samples: ByteBuffer, audioFormat: AudioFormat, timestamp: AudioTimestamp) {
    try {
      // Data is dropped unless recording, no stop is pending and the writer is open.
      // Counts writes in progress so finish cannot close the writer mid-write.
      if (state == RecorderState.RECORDING && !stopRequested.get() && writerOpen.get() && tryEnter()) {
        val microTime = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
        bufferInfo.presentationTimeUs = microTime

        if (startTime >= 0) {
          if (hasPending.compareAndSet(true, false)) {
            // Example: 100 ms since startTime with 42 ms chunks gives ceil(2.38) = 3, so of 5
            // pending buffers only indices 2 to 4 are written. A clock reading before startTime
            // gives zero or less, and no pending buffer is written.
            val chunkCount = ceil(TimeUnit.MICROSECONDS
              .toMillis(microTime - startTime).toDouble() / chunkSize).toInt()
            val offset = max(pendingBuffers.size - chunkCount, 0)
            bufferInfo.presentationTimeUs = startTime

            for (i in offset until pendingBuffers.size) {
              writer.writeSample(0, pendingBuffers[i], bufferInfo)
            }
            pendingBuffers.clear()
          }
          writer.writeSample(0, samples, bufferInfo)
        } else {
          // duplicate() gives the queued view its own position and limit, so later moves of the
          // caller's position do not shift it.
          pendingBuffers.add(samples.duplicate())
          hasPending.set(true)
        }

        inFlight.decrementAndGet()
      }

      // This runs on every callback, dropped ones included, so a stop completes as soon as
      // in-flight writes reach zero.
      if (stopRequested.get()) {
        finish()
      }
    } catch (e: Exception) {
      closeWriter()
      handleError(e)
    }
  }

  override fun prepare() {}

  override fun startWriting(onFirstFrame: (Long) -> Long) {
    writer.open(config2.destination)
    writerOpen.set(true)
  }

  override fun stopCapture() {
    stopRequested.set(true)
  }

  override fun finish() {
    if (inFlight.compareAndSet(0, -1)) {
      closeWriter()
      setDurationUs(writer.duration)
      state = RecorderState.STOPPED
    }
  }

  fun setStartTime(startTime: Long) {
    this.startTime = startTime
  }
}
