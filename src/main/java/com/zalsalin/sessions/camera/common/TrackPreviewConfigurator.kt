/*
 * Keeps a camera preview open across an owner's lifecycle. Attach stores the preview configuration
 * and registers this object as a lifecycle observer. On start it opens the preview at once if
 * camera and audio permissions are granted; otherwise it waits for a permission state with both
 * granted. It also reopens the preview each time the recorder reports a finished state. On stop
 * both subscriptions are disposed and the session is closed; on destroy it unregisters and drops
 * the configuration, so detach and setCameraType do nothing until attach is called again.
 */
package com.zalsalin.sessions.camera.common

import timber.log.Timber
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.camera.core.CameraController
import app.camera.core.CameraPreviewConfig
import app.camera.core.CameraSession
import app.camera.core.CameraType
import ui.permissions.PermissionsMonitor
import app.recording5.TrackRecorder
import io.reactivex.disposables.Disposable

class TrackPreviewConfigurator(
    private val previewController: CameraSession,
    private val trackRecorder: TrackRecorder,
    private val permissionsChecker: PermissionsMonitor,
) : CameraController, LifecycleObserver {

    private var previewConfig: CameraPreviewConfig? = null
    private var lifecycle: Lifecycle? = null
    private var recordingStateSubscription: Disposable? = null
    private var permissionSubscription: Disposable? = null

    private fun observeRecordingPermission() {
        // Skips resubscribing while a live subscription exists; a null or disposed one is
        // replaced.
        if (permissionSubscription?.isDisposed() == false) return

        permissionSubscription = permissionsChecker
            .getPermissionStates()
            .filter(PermissionGrantedPredicate)
            .subscribe(
                {
                    Timber.d("Recording permission granted. Starting camera preview.")
                    detach()
                },
                PermissionErrorLogger,
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        if (!permissionsChecker.isCameraGranted() || !permissionsChecker.isRecordAudioGranted()) {
            observeRecordingPermission()
        } else {
            detach()
        }

        observeRecordingState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Disposing here stops the preview from being reopened while stopped, and the next start
        // subscribes afresh.
        recordingStateSubscription?.dispose()
        recordingStateSubscription = null

        permissionSubscription?.dispose()
        permissionSubscription = null

        previewController.close()
    }

    private fun observeRecordingState() {
        if (recordingStateSubscription?.isDisposed() == false) return

        recordingStateSubscription = trackRecorder
            .state
            .filter(RecordingStoppedPredicate)
            .subscribe(
                {
                    Timber.d("Recording stopped. Restarting camera preview.")
                    detach()
                },
                RecordingStateErrorLogger,
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun unregister() {
        lifecycle?.removeObserver(this)
        previewConfig = null
    }

    override fun attach(config: CameraPreviewConfig, lifecycleOwner: LifecycleOwner) {
        previewConfig = config

        lifecycle = lifecycleOwner.lifecycle.apply {
            // If the lifecycle is already started, adding the observer delivers ON_START
            // immediately, which opens the preview.
            addObserver(this@TrackPreviewConfigurator)
        }
    }

    /** Opens the camera preview with the current configuration, if one is set. */
    override fun detach() {
        previewConfig?.let { config -> previewController.open(config) }
    }

    override fun setCameraType(newCameraType: CameraType) {
        previewConfig?.let { config ->
            if (config.cameraType == newCameraType) return // do nothing

            // Stores the changed copy before reopening so the preview opens with the new camera
            // type.
            previewConfig = config.copy(cameraType = newCameraType)
            detach()
        }
    }
}
