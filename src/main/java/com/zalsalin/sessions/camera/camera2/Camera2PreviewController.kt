/*
 * Drives a Camera2 preview through a serialized task loop: open and close put StartPreview or
 * StopPreview tasks into previewTasksQueue, and observeTasks takes one task each time
 * readySignalNotifier emits, running it on taskScheduler. StartPreview opens the matching camera,
 * waits for the preview view's surface, resolves the CameraDevice, then configures the view and
 * starts the capture controller on the main scheduler. StopPreview tears these down and waits for
 * a Closed state. Each path calls signalReady when it ends, which lets the loop take the next
 * task. The lock taken in open is released here only on failure.
 */
package com.zalsalin.sessions.camera.camera2

import app.camera.CameraController
import app.camera.core.CameraPreviewConfig
import app.camera.core.CameraSession
import app.camera.core.CameraTypeProvider
import app.camera.core.CameraState as CoreCameraState
import app.camera2.CameraResetRelay
import app.camera3.Camera2
import app.camera3.CameraLifecycleEvent
import app.camera3.CameraSessionListener
import app.camera3.CameraState
import app.camera3.CameraStateSource
import app.camera3.CameraTask
import app.camera3.ConfigurableTaskQueue
import app.camera3.PreviewSurfaceController
import app.camera3.TaskQueue
import app.lock.LockState
import app.rx.AppRxSchedulers
import app.ui2.mergeDeferredCall
import app.util.CameraInfoSource
import camera.texture.selectPreviewSize
import com.zalsalin.sessions.camera.common.SurfaceTextureNotAvailable
import com.zalsalin.sessions.camera.common.ViewNotAttached
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import java.util.concurrent.Executors
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * taskScheduler defaults to a single-thread executor, so with the defaults the task loop and every
 * taskScheduler step of the chains share one thread.
 */
class Camera2PreviewController(
    private val cameraLifecycle: CameraStateSource,
    private val cameraManager: CameraManager,
    private val previewViewManager: PreviewSurfaceController,
    private val rxSchedulers: AppRxSchedulers,
    private val artemisCaptureController: CameraController,
    private val artemisLock: LockState,
    private val cameraCharacteristics: CoreCameraState,
    private val cameraSession: CameraSessionListener,
    private val previewTasksQueue: ConfigurableTaskQueue = TaskQueue(),
    private val readySignalNotifier: CameraResetRelay = CameraResetRelay(),
    private val taskScheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor()),
    private val hardwareInfoManager: CameraInfoSource
) : CameraSession {

    /**
     * Set when a StartPreview task finds its camera type; stopPreview closes this camera, and
     * nothing here resets it to null.
     */
    var currentCamera: CameraTypeProvider? = null
        private set
    /**
     * Holds the start and stop chains so a StopPreview task can cancel a start still in flight;
     * the task loop itself is not added, so clearing leaves it running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by the first open and cleared only by close; it decides whether open replaces queued
     * work or just enqueues a start.
     */
    private var taskPending = false

    init {
        // Starts consuming the queue at construction; a task is taken only when
        // readySignalNotifier emits.
        observeTasks()
    }

    /**
     * Publishes the device id, picks a preview size for this device and the live-streaming flag,
     * and gives view and size to previewViewManager; startPreview calls it on the main scheduler
     * once the device is resolved.
     */
    private fun configurePreview(config: CameraPreviewConfig, cameraDevice: CameraDevice) {
        hardwareInfoManager.setCameraId(cameraDevice.id)
        val cameraDeviceId = cameraDevice.id
        val previewSize = selectPreviewSize(
            cameraManager,
            cameraDeviceId,
            config.liveStreaming
        )
        previewViewManager.configure(config.previewView, previewSize)
    }

    private fun processTask(task: CameraTask) {
        Timber.d("Proceeding task $task")
        when (task) {
            is CameraTask.StartPreview -> {
                val cameraType = task.config.cameraType
                // Uses the first camera of the requested type; with no match no chain exists to
                // call signalReady, so the lock is released and readiness signalled directly.
                cameraCharacteristics.getCameras().find { it.cameraType == cameraType }
                    ?.let {
                        currentCamera = it
                        startPreview(it, task.config)
                    } ?: run {
                        Timber.e("No camera found for type $cameraType")
                        artemisLock.unlock()
                        signalReady()
                    }
            }

            is CameraTask.StopPreview -> {
                // Disposes any running start chain before teardown; Rx runs doFinally on disposal
                // as well.
                disposables.clear()
                stopPreview()
            }
        }
    }

    /**
     * Resetting the relay makes observeTasks take the next task.
     */
    private fun signalReady() = readySignalNotifier.reset()

    private fun startPreview(cameraType: CameraTypeProvider, config: CameraPreviewConfig) {
        // Asks the lifecycle to open the camera and uses its first state event, waits on main for
        // the preview view, checks the state on taskScheduler, then starts capture on main. The
        // doOnError sits before the state check, so an UnexpectedCameraState raised there does not
        // close the camera. Example: Opened holding a Camera2 with a null device ends in
        // UnexpectedCameraState, the error handler unlocks, and doFinally signals ready.
        cameraLifecycle.observeState()
            .mergeDeferredCall { cameraLifecycle.onCameraOpened(cameraType) }
            .take(1)
            .singleOrError()
            .map { event: CameraLifecycleEvent -> event.state }
            .observeOn(rxSchedulers.main)
            .flatMap { cameraState ->
                // React on SurfaceTexture available event and native dimensions of PreviewView
                previewViewManager.whenAvailable(config.previewView)
                    .map { Pair(cameraState, it) }
            }.observeOn(taskScheduler)
            .doOnError { throwable ->
                // Close the camera if the SurfaceTexture is not available or the PreviewView is not attached
                when (throwable) {
                    is SurfaceTextureNotAvailable, is ViewNotAttached -> cameraLifecycle.onCameraClosed(
                        cameraType
                    )

                    else -> Unit
                }
            }
            .observeOn(taskScheduler)
            .flatMap { (cameraState, _) ->
                when (cameraState) {
                    is CameraState.Opened -> {
                        // Try to get the Camera2 device of the opened camera
                        when (val camera = cameraState.camera) {
                            is Camera2 ->
                                camera.device?.let { device ->
                                    Single.just(device)
                                } ?: Single.error<CameraDevice>(
                                    UnexpectedCameraState(cameraState)
                                )

                            else -> Single.error<CameraDevice>(UnexpectedCameraState(cameraState))
                        }
                    }

                    else -> Single.error<CameraDevice>(UnexpectedCameraState(cameraState))
                }
            }
            .observeOn(rxSchedulers.main)
            .doOnSuccess { cameraDevice ->
                cameraSession.onSessionStarted(cameraType, cameraDevice, config)

                // Configure PreviewView
                configurePreview(config, cameraDevice)

                // Start controls
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraDevice.id)
                // The !! throws if the view has no SurfaceTexture; thrown inside doOnSuccess, it
                // reaches the subscribe error handler, which unlocks.
                val surfaceTexture = config.previewView.surfaceTexture!!
                artemisCaptureController.start(cameraDevice, surfaceTexture, cameraCharacteristics)
            }
            .observeOn(taskScheduler)
            .doFinally {
                // Signal that we are ready to accept a new task
                signalReady()
            }
            .subscribe({ Timber.d("Camera preview started") }) { error ->
                Timber.e("Starting camera preview failed $error")
                // Release the lock on failure
                artemisLock.unlock()
            }
            .let(disposables::add)
    }

    private fun stopPreview() {
        // Runs the teardown as the deferred call and takes the first lifecycle event; only Closed
        // completes, any other state fails with UnexpectedCameraState, and doFinally signals ready
        // either way.
        cameraLifecycle.observeState()
            .mergeDeferredCall {
                cameraSession.onSessionStopped()
                // Stop preview controls
                previewViewManager.release()
                artemisCaptureController.release()
                artemisCaptureController.pause()

                hardwareInfoManager.setCameraId(null)
                // With no current camera, NoCurrentCamera is thrown as a runtime error after the
                // view and capture controller were already released.
                currentCamera?.let {
                    cameraLifecycle.onCameraClosed(it)
                } ?: Exceptions.propagate(NoCurrentCamera())
            }
            .take(1)
            .map { it.state }
            .flatMapCompletable { cameraState ->
                when (cameraState) {
                    is CameraState.Closed -> Completable.complete()

                    else -> Completable.error(UnexpectedCameraState(cameraState))
                }
            }
            .doFinally { signalReady() }
            .subscribe({ Timber.d("Camera preview stopped") },
                { Timber.e("Stopping camera preview failed $it") })
            .let(disposables::add)
    }

    /**
     * Processes each taken task synchronously inside onNext, so the next task waits for the next
     * relay emission.
     */
    private fun observeTasks() {
        readySignalNotifier.observe()
            .subscribeOn(taskScheduler)
            .map {
                Timber.d("Waiting for a task to process...")
                previewTasksQueue.takeTask()
            }
            .subscribe(::processTask) {
                Timber.e(it)
            }
    }

    override fun close() {
        // Lets the next open enqueue a plain start, and swaps whatever is queued for a single
        // stop, dropping any start not yet taken.
        taskPending = false
        // Replace the queued tasks with a close request
        previewTasksQueue.replaceWith(CameraTask.StopPreview)
    }

    override fun open(config: CameraPreviewConfig) {
        // Acquire lock; it is released if starting the preview fails
        artemisLock.lock()

        // Locks on every call; with a task pending, the stop-and-start pair is offered together so
        // the newest config replaces earlier work after teardown.
        if (taskPending) {
            previewTasksQueue.offerAllOrNone(
                // Clean queue and add latest 'show' request
                CameraTask.StopPreview,
                CameraTask.StartPreview(config)
            )
        } else {
            // If there's no pending task in the queue, schedule one
            taskPending = true
            previewTasksQueue.enqueueTask(CameraTask.StartPreview(config))
        }
    }

    class UnexpectedCameraState(state: CameraState) :
        Exception("Unexpected camera state $state")

    class NoCurrentCamera : Exception("No current camera to close")
}
