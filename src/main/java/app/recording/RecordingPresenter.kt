/*
 * Implements TrackRecorder over the capture session controller stored by the latest
 * prepareRecording call. That call creates the controller, forwards its states into a shared
 * subject and starts it; the flags and the other methods read or call whichever controller is
 * stored.
 */
package app.recording

import io.reactivex.subjects.PublishSubject
import app.recording2.CaptureSessionController
import app.recording5.RecordingState
import app.recording5.TrackRecorder
import io.reactivex.Observable
import io.reactivex.Single

class RecordingPresenter(
    private val raldeZoManager: RaldeZoManager
) : TrackRecorder {

    private var coordinator: CaptureSessionController? = null

    /**
     * A PublishSubject, so observers of state receive only the states emitted after they
     * subscribe.
     */
    private val stateSubject = PublishSubject.create<RecordingState>()

    override val state: Observable<RecordingState>
        get() = stateSubject.hide()

    /**
     * False until prepareRecording has stored a controller.
     */
    override val isRecording: Boolean
        get() = coordinator?.isFinished()?.not() ?: false

    override val isPaused: Boolean
        get() = coordinator?.isIdle() ?: false

    override fun prepareRecording(config: TrackRecorder.TrackRecordConfig): Single<String> {
        val coordinator = raldeZoManager.createCoordinator(
            trackType = config.type,
            noiseReductionEnabled = config.noiseReduction,
            isLossless = config.lossless
        )
        // The optional action is dispatched before the controller is stored or started.
        config.backgroundNoiseCounterAction?.let { coordinator.dispatch(it) }
        this.coordinator = coordinator
        coordinator.getState().subscribe(stateSubject)
        return coordinator.startRecording(config.onStartRecordingAction)
    }

    override fun startRecording() {
        coordinator?.stop()
    }

    override fun stopRecording() {
        coordinator?.cancel()
    }
}
