/*
 * Records video with an H.264 encoder whose input is a Surface that other code draws into.
 * startWriting opens the writer, starts the encoder and posts a drain loop to a dedicated
 * HandlerThread. The loop adds the track when the output format arrives, writes each output buffer
 * and reports the first real frame's timestamp. After stopCapture, the loop runs a bounded number
 * of further iterations, then releases everything, sets STOPPED and stores the writer's duration,
 * which leaves finish empty.
 */
package app.audio4

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.view.Surface
import app.media.MediaUtils
import app.media.VideoConfig
import app.recording3.RecordConfig
import app.recording3.Recorder.RecorderState
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class VideoRecorder(
  recordConfig: RecordConfig,
  private val videoConfig: VideoConfig,
  mediaFileWriter: SampleWriter) : BaseRecorder(recordConfig) {
  private val config3: RecordConfig = recordConfig
  private val writer: SampleWriter = mediaFileWriter
  private val encoder = MediaCodec.createEncoderByType("video/avc")
  private val thread: HandlerThread
  private val bufferInfo = MediaCodec.BufferInfo()
  private val stopRequested = AtomicBoolean(false)
  private var videoTrack: Int = 0
  val inputSurface: Surface

  init {

    // Example: fps 30 with keyframeInterval 90 gives frame rate 30 and an I-frame interval of 90 /
    // 30 = 3. keyframeInterval 15 with fps 30 gives frame rate 15 and interval 1.
    val (first, second) = if (videoConfig.keyframeInterval <= videoConfig.fps) {
      Pair(videoConfig.keyframeInterval, 1)
    } else {
      Pair(videoConfig.fps, videoConfig.keyframeInterval / videoConfig.fps)
    }

    val width = videoConfig.size.width
    val height = videoConfig.size.height

    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
      MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
    format.setInteger(MediaFormat.KEY_BIT_RATE, videoConfig.bitRate)
    format.setInteger(MediaFormat.KEY_FRAME_RATE, first)
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, second)

    encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    inputSurface = encoder.createInputSurface()
    thread = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val handlerThread = HandlerThread("VideoRecord", Process.THREAD_PRIORITY_VIDEO)
      handlerThread.start()
      handlerThread
    } else {
      val handlerThread = HandlerThread("VideoRecord", Process.THREAD_PRIORITY_URGENT_DISPLAY)
      handlerThread.start()
      handlerThread
    }
  }

  private fun release() {
    try {
      encoder.stop()
    } catch (e: Exception) {
      handleError(e)
    } finally {
      // This sits in finally so the codec is released even when stop throws.
      encoder.release()
    }

    try {
      writer.close()
    } catch (e: Exception) {
      handleError(e)
    }

    inputSurface.release()
    thread.quitSafely()
    state = RecorderState.STOPPED
  }

  private fun computeFrameIndex(pts: Long): Int {
    val framesPerMicrosecond = videoConfig.fps / 1000000.0
    // Counts frame periods between the first frame's timestamp and System.nanoTime in
    // microseconds. At 30 fps, a gap of 100000 us gives 3.0, so the result is 4.
    val nanoTime = (System.nanoTime() / 1000 - pts) * framesPerMicrosecond
    return nanoTime.toInt() + 1
  }

  private fun drainEncoder(onFirstFrame: (Long) -> Long) {
    try {
      val countdown = Ref.IntRef()
      var waitForFirst = true

      while (shouldDrain(countdown)) {
        // The timeout is 5000 microseconds, so each iteration, and so each step of the stop
        // countdown, waits at most about 5 ms for output.
        val status = encoder.dequeueOutputBuffer(bufferInfo, 5000L)

        if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          videoTrack = writer.addTrack(encoder.outputFormat)
          writer.start()
        } else if (status >= 0) {
          val outputBuffer = encoder.getOutputBuffer(status)

          outputBuffer?.let {
            // Codec-config buffers are skipped here so the countdown and onFirstFrame are based on
            // the first real frame.
            if (waitForFirst && !MediaUtils.isCodecConfig(bufferInfo)) {
              waitForFirst = false
              countdown.element = computeFrameIndex(bufferInfo.presentationTimeUs)
              onFirstFrame(bufferInfo.presentationTimeUs)
            }

            it.position(bufferInfo.offset)
            it.limit(bufferInfo.offset + bufferInfo.size)
            writer.writeSample(videoTrack, it, bufferInfo)
          }
          encoder.releaseOutputBuffer(status, false)
        }
      }
    } catch (e: Exception) {
      handleError(e)
    }
  }

  // Once a stop is requested, keeps draining for the remaining countdown iterations
  private fun shouldDrain(countdown: Ref.IntRef): Boolean {
    var drain = true
    if (stopRequested.get()) {
      // With the post-decrement, a countdown of 4 allows 5 more iterations (4 down to 0) before -1
      // ends the loop. With no frame yet the countdown is 0, which allows one.
      if (countdown.element-- < 0) {
        drain = false
      }
    }
    return drain
  }

  override fun prepare() {}

  override fun startWriting(onFirstFrame: (Long) -> Long) {
    writer.open(config3.destination)
    encoder.start()
    val handler = Handler(thread.looper)
    handler.post {
      drainEncoder(onFirstFrame)
      release()
      // The duration is read after release has closed the writer, because MuxerWriter only
      // computes its duration on close.
      setDurationUs(writer.duration)
    }
  }

  override fun stopCapture() {
    stopRequested.set(true)
  }

  override fun finish() {}

  companion object
}
