/*
 * Coordinates the camera preview, track recording and stream connection for a live stream, driven
 * by the lifecycle passed to bind. The init block subscribes to the recorder state, the connection
 * flow state and the stream data. It republishes them through BehaviorSubjects, so new subscribers
 * get the latest value. ON_START starts the preview only when the connection is idle and nothing
 * is recording. ON_STOP stops recording, ends any stream and stops the preview. ON_DESTROY
 * unregisters and drops the config. Until bind supplies a config, every preview start does
 * nothing.
 */
package com.zalsalin.sessions.livestream.stream

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import camera.CameraFacing
import camera.PreviewController
import connection.StreamConnectionController
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import recording.TrackRecorder
import recording.TrackRecordingState
import recording.TrackType
import streamconfig.LiveStreamConfigFactory
import streaming.LiveStreamConfig
import streaming.LiveStreamingController
import streaming.StartStreamConfig
import streamstate.LiveStreamingFlowState
import streamstate.StreamData
import streamstate.StreamError

internal class Ap3LiveStreamingController(
    private val previewController: PreviewController,
    private val trackRecorder: TrackRecorder,
    private val streamConnectionController: StreamConnectionController,
    private val liveStreamConfigFactory: LiveStreamConfigFactory
) : LiveStreamingController, LifecycleObserver {

    /**
     * Null before bind and after ON_DESTROY. startPreview and switchCamera do nothing while it is
     * null.
     */
    private var currentConfig: LiveStreamConfig? = null
    private var lifecycle: Lifecycle? = null

    /**
     * Each subject replays the last value to new observers.
     */
    private val recordingStates: BehaviorSubject<TrackRecordingState> = BehaviorSubject.create()
    private val streamStates: BehaviorSubject<LiveStreamingFlowState> = BehaviorSubject.create()

    override fun bind(config: LiveStreamConfig, lifecycleOwner: LifecycleOwner) {
        currentConfig = config

        // Adding an observer to an already started lifecycle replays the missed events, so
        // ON_START can fire right away.
        lifecycle = lifecycleOwner.lifecycle.also { it.addObserver(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun unregister() {
        lifecycle?.removeObserver(this)
        currentConfig = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        startPreviewIfIdle()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Recording stops before the connection is torn down and before the preview stops.
        trackRecorder.stop()

        stopStreamingIfActive()
        previewController.stop()
    }

    override fun stopPreview() {
        trackRecorder.stop()
        previewController.stop()
    }

    override fun stopStreaming() {
        streamConnectionController.stopStream()
    }

    override fun switchCamera() {
        currentConfig?.let {
            // Only the facing changes. For example, FRONT becomes REAR, and the rest of the
            // preview config is copied.
            val newPreviewConfig = when (it.cameraPreview.cameraFacing) {
                CameraFacing.FRONT -> it.cameraPreview.copy(cameraFacing = CameraFacing.REAR)
                CameraFacing.REAR -> it.cameraPreview.copy(cameraFacing = CameraFacing.FRONT)
            }

            currentConfig = it.copy(cameraPreview = newPreviewConfig)
            // Restarts the preview so the new camera takes effect.
            startPreview()
        }
    }

    override fun startStream(startStreamConfig: StartStreamConfig): Completable {
        // The factory's config is passed to connect together with the platform from the same start
        // config.
        return liveStreamConfigFactory.create(startStreamConfig)
            .flatMapCompletable {
                streamConnectionController.connect(
                    it,
                    startStreamConfig.platform
                )
            }
    }

    override fun startSoundCheck(): Completable {
        val soundCheckConfig = TrackRecorder.Config(
            type = TrackType.LIVE_STREAM_SOUND_CHECK,
            playback = true,
            forceLocalPlayback = false
        )

        // ignoreElement drops the emitted value, leaving only completion or error.
        return trackRecorder.startRecording(soundCheckConfig).ignoreElement()
    }

    override  fun getStreamStates(): Observable<LiveStreamingFlowState> = streamStates

    override fun getRecordingStates(): Observable<TrackRecordingState> = recordingStates

    private fun startPreviewIfIdle() {
        // For example, a Streaming state or an active recording blocks the preview start.
        val idle =
            streamConnectionController.currentState() == LiveStreamingFlowState.Idle && !trackRecorder.isRecording()

        if (idle) startPreview()
    }

    private fun stopStreamingIfActive() {
        // A stream that is starting or live is reported as Stopped with APP_STOPPED, so observers
        // learn the app ended it.
        when (streamConnectionController.currentState()) {
            is LiveStreamingFlowState.Starting, LiveStreamingFlowState.Streaming -> streamStates.onNext(
                LiveStreamingFlowState.Stopped(StreamError.Reason.APP_STOPPED)
            )
            else -> {
            }
        }

        // The state is read again. Any state other than Idle, including Stopped, leads to a
        // disconnect.
        when (streamConnectionController.currentState()) {
            is LiveStreamingFlowState.Idle -> {
            }
            else -> streamConnectionController.disconnect()
        }
    }

    private fun observeStreamState() {
        // Stream data and flow states both feed streamStates, so its latest value can come from
        // either source.
        streamConnectionController.observeStreamData().map { it.toFlowState() }.subscribe(streamStates)
    }

    private fun observeStreamEvents() {
        streamConnectionController.observeFlowState()
            .doOnNext { state -> onFlowStateChanged(state) }
            .subscribe(streamStates)
    }

    private fun observeRecordingState() {
        trackRecorder.observeState()
            .doOnNext { recordingState -> onRecordingStateChanged(recordingState) }
            .subscribe(recordingStates)
    }

    private fun onFlowStateChanged(state: LiveStreamingFlowState) {
        // The preview restarts only while the app process is at least STARTED and the state asks
        // for it.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
                Lifecycle.State.STARTED
            ) && state.shouldRestartPreview()
        ) {
            startPreview()
        }
    }

    private fun onRecordingStateChanged(recordingState: TrackRecordingState) {
        // The recording state alone decides whether to restart, with no foreground check.
        if (recordingState.shouldRestartPreview()) {
            startPreview()
        }
    }

    private fun StreamData.toFlowState() = LiveStreamingFlowState.Data(this)

    private fun startPreview() {
        currentConfig?.let { previewController.start(it.cameraPreview) }
    }

    /**
     * This block comes after the subject fields, so they are already initialised when subscribed
     * to.
     */
    init {
        observeRecordingState()
        observeStreamEvents()

        observeStreamState()
    }
}
