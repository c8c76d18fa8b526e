/*
 * Runs audio capture, an optional camera preview and a list of recorders (WAV or M4A audio, M4V
 * video, or a live stream) from one event-driven state machine. Public calls and capture callbacks
 * become Events through dispatchEvent, and the observer on state does the entry work: IDLE tears
 * down, CONFIGURING restarts the audio source, and RUNNING reports a cancelled setup. Recording
 * steps are paced by audio buffers, and each onAudioData call takes at most one pending step and
 * then acts on the state it found. Callers must call start() and reach RUNNING before
 * startRecording or configure, then stop with stopRecording or endRecording, and call close()
 * last.
 */
package app.capture

import android.media.AudioFormat
import android.media.AudioTimestamp
import android.os.SystemClock
import android.view.Surface
import app.level.LevelMeter
import app.level.measureLevel
import app.livestream4.LiveStreamConfig
import app.livestream4.LiveStreamEventMapper as LiveStreamEventReporter
import app.livestream4.LiveStreamRecorder
import app.livestream4.Orientation
import app.media.OutputFormat
import app.media.RecordVideoConfig
import app.audio4.AudioRecorder
import app.audio4.Recordable as RecordCommands
import app.audio4.VideoRecorder
import app.audio4.WriterFactory.createWriter
import app.recording3.AudioSourceConfigError
import app.recording3.AudioSourceLostError
import app.recording3.InvalidParametersException
import app.recording3.InvalidRecorderStateException
import app.recording3.MeasurementListener
import app.recording3.RecordConfig
import app.recording3.Recorder
import app.recording3.Recorder.RecorderState
import app.recording3.Recorder2
import app.recording3.RecorderError
import app.recording3.RecordingCallback
import app.recording.RecordedMediaPair as RecordingOutput
import app.recording3.Tweaks
import app.recording3.UnsupportedOutputFormatException
import app.recording3.VideoPreviewConfig
import app.audio2.fileExtension
import com.zalsalin.arosdk.platformwrapper.Analysis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * unprocessedAudioSupported is used only to build the AudioCapture below.
 */
internal class AVCaptureImpl(unprocessedAudioSupported: Boolean) : Recorder2 {
  var dataListener: MeasurementListener? = null
    private set
  var captureListener: RecordingCallback? = null
    private set
  /**
   * Gives the encoding and sample rate that configure copies into the stereo stream format and
   * that updateAnalysis passes to Analysis.create.
   */
  private val audioFormat = AudioCapture.createFormat()
  @Volatile
  private var analysis: Analysis? = null
  /**
   * A copy-on-write list, so the audio thread iterates a stable snapshot while the main thread
   * clears or refills it in startRecording and configure.
   */
  private val recorders = CopyOnWriteArrayList<Recorder>()
  var previewConfig: VideoPreviewConfig? = null
    private set
  private var preview: CameraPreviewSession? = null
  /**
   * Snapshots the recorders before clearing them, so the completions launched on the main thread
   * still see every recorder; CAPTURE_FAILED then drops the machine to IDLE.
   */
  private val videoCaptureErrorHandler: () -> Unit = {
    val completed = recorders.toList()
    scope.launch { completed.forEach { captureListener?.onRecordRequestCompleted(it) } }
    recorders.clear()
    dispatchEvent(Event.CAPTURE_FAILED)
  }
  private val job = SupervisorJob()
  /**
   * Listener callbacks are launched here and so run on the main thread, not on the audio thread
   * that raised them.
   */
  private val scope = CoroutineScope(Dispatchers.Main + job)
  private val dispatcher = Dispatchers.Default
  private var videoStartNs = 0L
  private var audioStartNs = 0L
  private var streamStartNs = 0L
  private var lastError: RecorderError? = null
  private val levelMeter = LevelMeter()
  /**
   * Long arithmetic gives 1000 * 2048 / 48000 = 2,048,000 / 48,000, which truncates to 42.
   */
  private val bufferDurationMs = TimeUnit.SECONDS.toMillis(1L) * 2048 / 48000

  /**
   * Events only request transitions; the current State decides whether an event has any effect.
   */
  enum class Event {
    CAPTURE_SOURCE_CHANGED,
    SOURCES_CONFIGURED,
    START_RUNNING,
    STOP_RUNNING,
    REQUEST_START_RECORDING,
    START_RECORDING,
    REQUEST_STOP_RECORDING,
    STOP_RECORDING,
    RECORDING_STOPPED,
    RECORDING_COMPLETE,
    CAPTURE_FAILED, //Can result from any of the above, to stop processing
  }

  // Each state maps an incoming event to the next state.
  enum class State {
    IDLE { // Before the sources are requested
      override fun nextState(event: Event): State {
        return when (event) {
          Event.START_RUNNING -> CONFIGURING
          else -> this
        }
      }
    },
    CONFIGURING { // While the audio source is being configured
      override fun nextState(event: Event): State {
        return when (event) {
          Event.SOURCES_CONFIGURED -> RUNNING
          Event.STOP_RUNNING, Event.CAPTURE_FAILED -> IDLE
          else -> this
        }
      }
    },
    RUNNING { // running without capturing
      override fun nextState(event: Event): State {
        return when (event) {
          Event.CAPTURE_SOURCE_CHANGED -> CONFIGURING
          Event.REQUEST_START_RECORDING -> INIT_RECORDING
          Event.STOP_RUNNING, Event.CAPTURE_FAILED -> IDLE
          else -> this
        }
      }
    },
    INIT_RECORDING { // Recording requested, waiting for the next audio data to start
      override fun nextState(event: Event): State {
        return when (event) {
          Event.CAPTURE_SOURCE_CHANGED -> CONFIGURING
          Event.START_RECORDING -> RECORDING
          Event.STOP_RUNNING, Event.CAPTURE_FAILED -> IDLE
          else -> this
        }
      }
    },
    RECORDING { // Receiving audio for video and audio recording
      override fun nextState(event: Event): State {
        return when (event) {
          Event.CAPTURE_SOURCE_CHANGED -> CONFIGURING
          Event.REQUEST_STOP_RECORDING -> DEINIT_RECORDING
          Event.STOP_RUNNING, Event.CAPTURE_FAILED -> IDLE
          else -> this
        }
      }
    },
    DEINIT_RECORDING { //Stopping the recorders
      override fun nextState(event: Event): State {
        return when (event) {
          Event.CAPTURE_SOURCE_CHANGED -> CONFIGURING
          Event.STOP_RECORDING -> FINISH_RECORDING
          Event.STOP_RUNNING, Event.CAPTURE_FAILED -> IDLE
          else -> this
        }
      }
    },
    FINISH_RECORDING{ // Waiting until every recorder has stopped
      override fun nextState(event: Event): State {
        return when (event) {
          Event.CAPTURE_SOURCE_CHANGED -> CONFIGURING
          Event.RECORDING_STOPPED -> RECORDING_AVAILABLE
          Event.STOP_RUNNING, Event.CAPTURE_FAILED -> IDLE
          else -> this
        }
      }
    },
    RECORDING_AVAILABLE{ // The recordings are handed out and finished
      override fun nextState(event: Event): State {
        return when (event) {
          Event.CAPTURE_SOURCE_CHANGED -> CONFIGURING
          Event.RECORDING_COMPLETE -> RUNNING
          Event.STOP_RUNNING, Event.CAPTURE_FAILED -> IDLE
          else -> this
        }
      }
    };

    abstract fun nextState(event: Event): State
  }

  /**
   * Delegates.observable stores the new value before this block runs, so a dispatchEvent inside
   * the block starts another transition from the new state. For example, entering CONFIGURING
   * dispatches SOURCES_CONFIGURED, which moves on to RUNNING before the first assignment returns.
   */
  internal var state: State by Delegates.observable(State.IDLE) { _, old, new ->
    levelMeter.reset()
    when (new) {
      State.IDLE -> {
        if (preview != null) {
          releasePreview()
        }
        //SECTION Tidy up view and report to user
        previewConfig = null
        // Reached on a normal stop as well as on failure. start() clears lastError, so a stop with
        // no error reports onError(null).
        audioCapture.stopIfRecording()
        scope.launch { captureListener?.onError(lastError) }
      }

      State.CONFIGURING -> {
        //SECTION [VIDEO] Tidy up of view whilst configuring audio
        previewConfig?.let { createPreview(it, arrayListOf()) }
        try {
          audioCapture.restart()
          dispatchEvent(Event.SOURCES_CONFIGURED)
        } catch (e: java.lang.UnsupportedOperationException) {
          lastError = AudioSourceConfigError
          dispatchEvent(Event.CAPTURE_FAILED)
        } catch (e: IllegalStateException) {
          lastError = AudioSourceConfigError
          dispatchEvent(Event.CAPTURE_FAILED)
        }
      }

      State.RUNNING -> {
        // Only a pass through CONFIGURING reports onCancelled. Returning to RUNNING from
        // RECORDING_AVAILABLE does not.
        if(old==State.CONFIGURING)
          scope.launch { captureListener?.onCancelled() }
      }

      else -> {}
    }
  }

  /**
   * Declared after state, but the observer runs only on later assignments, so this field is set
   * before it is used.
   */
  private val audioCapture = AudioCapture(unprocessedAudioSupported,
      object : AudioDataListener {
        override fun onError(error: RecorderError) {
          lastError = error
          when {
            // A lost source during a take is turned into a normal stop request, so the recorders
            // pass through DEINIT and FINISH.
            error == AudioSourceLostError && state == State.RECORDING -> {
              //SECTION Shut down on connection break, even during recording
              dispatchEvent(Event.REQUEST_STOP_RECORDING)
            }
            else -> {
              // Cleanup runs later on the Default dispatcher. CAPTURE_FAILED is dispatched on this
              // thread first, so the state is already IDLE when the recorders are told about the
              // error.
              scope.launch {
                withContext(dispatcher) {
                  analysis?.close()
                  analysis = null
                  recorders.forEach {
                    (it as? AudioDataListener)?.onError(error)
                  }
                  recorders.forEach { captureListener?.onRecordRequestCompleted(it) }
                  recorders.clear()
                }
              }
              dispatchEvent(Event.CAPTURE_FAILED)
            }
          }
        }

        override fun onAudioData(samples: ByteBuffer, audioFormat: AudioFormat, timestamp: AudioTimestamp) {
          SystemClock.uptimeMillis()
          // The level is measured for every buffer in every state and posted to dataListener
          // further down.
          val measurement = measureLevel(levelMeter, samples, audioFormat, timestamp)
          // Advance the state machine under the lock and keep the state this data belongs to
          val c = synchronized(state) {
            val n = state
            when (n) {
              State.INIT_RECORDING -> {
                dispatchEvent(Event.START_RECORDING)
              }
              State.DEINIT_RECORDING -> {
                dispatchEvent(Event.STOP_RECORDING)
              }
              State.FINISH_RECORDING -> {
                // With no recorders, 0 == 0 holds, so RECORDING_STOPPED is dispatched at once.
                // Otherwise each buffer checks again until every recorder reports STOPPED.
                val complete =
                    recorders.filter { it.state == RecorderState.STOPPED }
                if (complete.size == recorders.size)
                  dispatchEvent(Event.RECORDING_STOPPED)
              }
              State.RECORDING_AVAILABLE -> {
                dispatchEvent(Event.RECORDING_COMPLETE)
              }
              else -> {}
            }
            n}
          scope.launch { dataListener?.onMeasurement(measurement) }
          when (c) {
            State.INIT_RECORDING -> {
              videoStartNs = 0L
              audioStartNs = 0L

              // A new Analysis is built for each take and taken back in RECORDING_AVAILABLE.
              updateAnalysis()

              // With a preview, the session is rebuilt with the video recorders' input surfaces.
              // Each video recorder is started with sendVideoTimeStampToAudio, so its timestamp
              // becomes the audio recorders' start time. Without a preview, the start time is set
              // to 0.
              previewConfig?.let {
                // If we're recording video, then we need to get the surface.
                val videoRecorder = recorders.filterIsInstance<VideoRecorder>()
                val surfaces = videoRecorder.map { it.inputSurface }
                createPreview(it, surfaces)

                recorders.filterIsInstance<VideoRecorder>().forEach {
                  it.startRecording(::sendVideoTimeStampToAudio)
                  scope.launch { captureListener?.onRecordRequestCompleted(it) }
                }
              } ?: sendVideoTimeStampToAudio(0L)

              // Audio recorders start last, each tied to this one nanoTime value.
              startAudioRecording(System.nanoTime())
            }
            State.DEINIT_RECORDING -> {
              // Every recorder gets stopRecording2 before any of them gets processStopping.
              recorders.forEach { (it as RecordCommands).stopRecording2() }
              recorders.forEach { (it as RecordCommands).processStopping() }
            }
            State.RECORDING_AVAILABLE -> { //SECTION AVAILABLE
              val result = takeAnalysisResult()
              // This take's recorders: the state is RUNNING again, so a stream or take configured
              // before this runs on the main thread brings recorders of its own.
              val finished = recorders.toList()
              scope.launch {
                finished.forEach {
                  when (it) {
                    is AudioRecorder -> {
                      // A null result leaves the buffer null and turns noise reduction off through
                      // the false default.
                      it.setBuffer(result?.analysisData)
                      val clock = Tweaks(result?.enableNoiseReduction ?: false)
                      it.setClock(clock)
                    }
                  }
                  captureListener?.onRecordRequestCompleted(it)
                  if (it is RecordCommands) {
                    it.makeRecordingAvailable2()
                  }
                  captureListener?.onRecordRequestCompleted(it)
                  // Finished recorders are no longer tracked
                  if (it.state == RecorderState.AVAILABLE || it.state == RecorderState.FAILED) {
                    recorders.remove(it)
                  }
                }
                finishRecordingOutput()
              }
            }
            State.RECORDING -> {
              // Analysis sees each buffer before the recorders do.
              analysis?.processInput(samples)
              recorders.forEach {
                (it as? AudioDataListener)?.onAudioData(samples, audioFormat, timestamp)
              }
              finishRecordingOutput()
            }
            else -> {}
          }
        }
      }
  )

  /**
   * Takes effect on the next CONFIGURING or INIT_RECORDING entry; a null config means audio-only
   * takes.
   */
  override fun configurePreview(configuration: VideoPreviewConfig?) {
    previewConfig = configuration
  }

  override fun start() {
    lastError = null
    dispatchEvent(Event.START_RUNNING)
  }

  /**
   * True in RUNNING as well, not only while a take is being written.
   */
  override fun isRecording(): Boolean =
    state == State.RUNNING || state == State.RECORDING

  override fun stop() {
    dispatchEvent(Event.STOP_RUNNING)
  }

  override fun setMeasurementListener(listener: MeasurementListener) {
    dataListener = listener
  }

  /**
   * The list is not read; the stop request covers the whole current take.
   */
  override fun stopRecording(recorder: List<out Recorder>) {
    return dispatchEvent(Event.REQUEST_STOP_RECORDING)
  }

  /**
   * STOP_RUNNING goes first, so IDLE releases the preview and stops audio. The scope is then
   * cancelled and the audio capture closed.
   */
  override fun close() {
    dispatchEvent(Event.STOP_RUNNING)
    job.cancel()
    audioCapture.close()
  }

  override fun setRecorderListener(listener: RecordingCallback) {
    captureListener = listener
  }

  //Immediate false Smooth true
  override fun endRecording(drainMedia: Boolean) {
    // With draining, onStarted is reported, then the stop waits streamStartNs converted from
    // microseconds to milliseconds; 21,333 µs gives 21 ms.
    if (drainMedia) {
      scope.launch {
        captureListener?.onStarted()
        delay(TimeUnit.MICROSECONDS.toMillis(streamStartNs))
        dispatchEvent(Event.REQUEST_STOP_RECORDING)
      }
    } else {
      dispatchEvent(Event.REQUEST_STOP_RECORDING)
    }
  }

  override fun startRecording(recorder: List<RecordConfig>): List<Recorder> {
    // Only RUNNING is accepted. Every other state throws, including the states of a take that is
    // still finishing.
    when (state) {
      State.RECORDING -> {
        throw InvalidRecorderStateException("startRecording() cannot be called while recording")
      }
      State.RUNNING -> { }
      else ->{
        throw InvalidRecorderStateException("startRecording() cannot be called until capture has started")
      }
    }
    validateRecorders(recorder)

    // Checks the previous take's recorders before the list is cleared.
    recorders.forEach {
      // Check that none of the recorders are currently recording
      if (it.state == RecorderState.RECORDING) {
        throw InvalidRecorderStateException("Recording has already started")
      }
    }

    recorders.clear()
    recorder.forEach {
      // The format comes from the destination's file extension. Other formats throw, and recorders
      // already added for earlier configs stay in the list without a start request.
      when (val format = OutputFormat.fromExtension(it.destination.fileExtension)) {
        OutputFormat.WAV, OutputFormat.M4A -> {
          val w = createWriter(
              format,
              audioCapture.format,
              it.orientation
          )
          val rec = AudioRecorder(it, audioCapture.format, w)
          scope.launch { captureListener?.onRecordRequestCompleted(rec) }
          recorders.add(rec)
        }
        OutputFormat.M4V -> {
          val aw = createWriter(
              format,
              audioCapture.format,
              it.orientation
          )
          // A null size throws here, after earlier configs in the loop have already been added.
          val size = it.videoRecordSize ?: throw IllegalArgumentException("Video record size cannot be null")

          val rvConfig = RecordVideoConfig(
              size = size,
              orientation = Orientation.fromDegrees(it.orientation)
          )
          val vr = VideoRecorder(it, rvConfig, aw)
          scope.launch { captureListener?.onRecordRequestCompleted(vr) }
          recorders.add(vr)
        }

        else -> throw UnsupportedOutputFormatException(
            "Recording of type ${it.destination.path} not supported."
        )
      }
    }

    // All recorders are set up before recording is requested.
    dispatchEvent(Event.REQUEST_START_RECORDING)

    // Return the recorders to the caller.
    return recorders
  }

  override fun configure(configuration: LiveStreamConfig) {
    // We can only start streaming at the beginning of a recording session.
    when (state) {
      State.RECORDING -> {
        throw InvalidRecorderStateException("startStreaming() cannot be called while recording")
      }
      State.RUNNING -> { }
      else ->{
        throw InvalidRecorderStateException("startStreaming() cannot be called until capture has started")
      }
    }

    // Example: a 2,000,000 video bitrate plus a 128,000 audio bitrate gives a totalBitrate of
    // 2,128,000 for the reporter.
    val totalBitrate = configuration.videoConfig.bitRate + configuration.audioConfig.bitrate

    // Uses the capture encoding and sample rate but always stereo input.
    val streamAudioFormat =
      AudioFormat.Builder()
        .setEncoding(audioFormat.encoding)
        .setSampleRate(audioFormat.sampleRate)
        .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
        .build()

    // The reporter's success and error callbacks decide when the stream take starts or stops;
    // configure itself dispatches no event.
    val eventReporter =
      LiveStreamEventReporter(
        scope,
        captureListener,
        totalBitrate,
        ::handleLiveStreamSuccess,
        ::handleLiveStreamError
      )

    val streamer = LiveStreamRecorder(configuration, streamAudioFormat, eventReporter)

    // Holds microseconds despite its name; endRecording converts it as microseconds.
    streamStartNs = streamer.sampleDurationUs

    // One RecordConfig describes the stream destination for both the audio and the video recorder,
    // and both write into the same streamer.
    val config = RecordConfig(
        configuration.streamUri,
        0L,
        configuration.videoConfig.size,
        configuration.videoConfig.orientation.degree
    )

    val c = AudioRecorder(
        config,
        audioCapture.format,
        streamer
    )

    // Video only with a preview: INIT_RECORDING starts video recorders only then, and a recorder
    // never started never stops, which would hold FINISH_RECORDING for good.
    val rvC = previewConfig?.let { VideoRecorder(config, configuration.videoConfig, streamer) }

    // Replaces any recorders from a previous take or configure call.
    recorders.clear()
    recorders.add(c)
    rvC?.let(recorders::add)
  }

  private fun handleLiveStreamSuccess() {
    dispatchEvent(Event.REQUEST_START_RECORDING)
  }

  private fun handleLiveStreamError() {
    dispatchEvent(Event.REQUEST_STOP_RECORDING)
  }

  /**
   * Each call applies exactly one transition, and the observer's entry work runs inside this call
   * on the calling thread.
   */
  fun dispatchEvent(event: Event) {
    synchronized(state) { state = state.nextState(event) }
  }

  @Throws(InvalidParametersException::class)
  fun validateRecorders(recorder: List<RecordConfig>) {
    // Compares destinations, not configs. Three configs with two distinct destinations throws, and
    // an empty list passes.
    val distinctFileNames = recorder.map { it.destination }.distinct()
    if (recorder.size > distinctFileNames.size) throw InvalidParametersException("Duplicate file names")
  }

  /**
   * Returns its argument so it can serve as the video recorder's timestamp callback.
   */
  fun sendVideoTimeStampToAudio(time:Long): Long {
    for(it in recorders)
      if(it is AudioRecorder)
        it.setStartTime(time) //To Audio Recorder
    return time
  }

  fun startAudioRecording(time:Long): Long {
    for(it in recorders)
      if (it is AudioRecorder){
        // Every audio recorder is given a callback that returns the same captured time.
        it.startRecording { time }
        scope.launch { captureListener?.onRecordRequestCompleted(it) }
      }
    return time
  }

  private fun updateAnalysis() {
    // Offset is requested if any recorder asks for noise duration, but the tail only if all of
    // them enable estimation. With no recorders, any() is false and all() is true.
    val requestOffset = recorders.any { it.config.noiseDurationUs > 0 }
    val requestTail = recorders.all { it.config.noiseEstimation }

    analysis = Analysis.create(
        audioFormat,
        requestOffset,
        requestTail
    )
  }

  private fun releasePreview() {
    // Close session
    preview?.stop()
    preview = null
  }

  /**
   * An existing session is restarted with the new surfaces. Otherwise a new session is created
   * that reports errors through videoCaptureErrorHandler.
   */
  private fun createPreview(config: VideoPreviewConfig, surfaces: List<Surface>) {
    preview?.startPreview(config, surfaces) ?: run {
      preview = CameraPreviewSession(videoCaptureErrorHandler).apply { createSession(config, surfaces) }
    }
  }

  /**
   * Clears analysis so a result is built at most once per take; the next take gets a fresh one
   * from updateAnalysis.
   */
  private fun takeAnalysisResult(): Analysis.Result? {
    val result = analysis?.buildResult()
    analysis = null
    return result
  }

  fun finishRecordingOutput(): RecordingOutput?{
    return null
  }

}
