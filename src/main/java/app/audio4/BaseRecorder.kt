/*
 * Holds the recorder state machine shared by subclasses and hands the media work to four hooks.
 * startRecording runs startWriting and moves to RECORDING. stopRecording2 runs stopCapture and
 * moves to STOPPING. processStopping runs finish, and the subclass must set STOPPED itself.
 * makeRecordingAvailable2 then runs prepare and moves to AVAILABLE.
 */
package app.audio4

import android.media.MediaCodec
import app.recording3.InvalidRecorderStateException
import app.recording3.RecordConfig
import app.recording3.Recorder
import app.recording3.Recorder.RecorderState
import app.recording3.Tweaks
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer

abstract class BaseRecorder(
  recordConfig: RecordConfig) : Recorder, Recordable {

  override val config: RecordConfig = recordConfig
  override val durationUs: Double
    get() = duration
  /**
   * Volatile so that a state written by one thread is visible to other threads that read it
   * without locking.
   */
  @Volatile
  override var state: RecorderState = RecorderState.CREATED
  override val tweaks: Tweaks?
    get() = clock
  override val audioBuffer: ByteBuffer?
    get() = buffer

  private var buffer: ByteBuffer? = null
  private var orientation: Int = 0
  private var duration: Double = 0.toDouble()
  private var clock: Tweaks? = null

  override fun processStopping() {
    if (state == RecorderState.STOPPING) {
      try {
        finish()
      } catch (e: Exception) {
        handleError(e)
      }
    }
  }

  override fun makeRecordingAvailable2() {
    // AVAILABLE and FAILED make this a no-op. Any other state except STOPPED, STOPPING included,
    // is a caller error.
    if (state != RecorderState.AVAILABLE && state != RecorderState.FAILED) {
      if (state == RecorderState.STOPPED) {
        try {
          prepare()
          state = RecorderState.AVAILABLE
        } catch (e: Exception) {
          handleError(e)
        }

      } else {
        throw InvalidRecorderStateException(
          "makeRecordingAvailable() called before stopRecording()")
      }
    }
  }

  override fun startRecording(onFirstFrame: (Long) -> Long) {
    // Only RECORDING is rejected, so a call from any other state, STOPPED or FAILED included, runs
    // startWriting again.
    if (state == RecorderState.RECORDING) {
      throw InvalidRecorderStateException("Recording has already started")
    }

    try {
      startWriting(onFirstFrame)
      state = RecorderState.RECORDING
    } catch (e: Exception) {
      handleError(e)
    }

  }

  override fun stopRecording2() {
    if (state == RecorderState.RECORDING) {
      try {
        stopCapture()
        state = RecorderState.STOPPING
      } catch (e: Exception) {
        handleError(e)
      }

    }
  }

  abstract fun prepare()
  abstract fun startWriting(onFirstFrame: (Long) -> Long)
  abstract fun stopCapture()
  abstract fun finish()

  /**
   * Listed I/O, argument, state and codec failures set FAILED and do not propagate. Any other
   * exception is rethrown to the caller.
   */
  protected fun handleError(ex: Exception) {
    when (ex) {
      is IOException, is FileNotFoundException, is IllegalArgumentException,
      is IllegalStateException, is MediaCodec.CodecException -> state = RecorderState.FAILED
      else -> throw ex
    }
  }

  fun setDurationUs(duration: Double) {
    this.duration = duration
  }

  fun setBuffer(buffer: ByteBuffer?) {
    this.buffer = buffer
  }

  fun setOrientation(orientation: Int) {
    this.orientation = orientation
  }

  fun setClock(clock: Tweaks?) {
    this.clock = clock
  }

}
