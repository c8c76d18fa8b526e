/*
 * Runs a soundcheck recording screen: taps on a morphing button start or reset a recording through
 * use cases, and each recording state that comes back changes the screen state. start must be
 * called first, because it launches the observers of clipping and recording state. A Recording
 * state switches the screen from connecting to recording and starts the elapsed timer. Done or
 * Failed stops the timer and forwards an action. stopRequested links the cancel path to that
 * finish handler.
 */
package soundcheck

import androidx.lifecycle.viewModelScope
import app.audio.measure.AudioMeasureObserver
import app.util.runOnce
import app.livestream.analytics.LiveStreamAnalytics
import app.logging.Logger
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.recording5.RecordingState
import app.timer.ElapsedTimer
import app.usecase.ObserveRecordingStateUseCase
import app.usecase.ResetRecordingUseCase
import app.usecase.StartSoundcheckRecordingUseCase
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.concurrent.atomic.AtomicBoolean

class SoundcheckRecordViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val analytics: LiveStreamAnalytics,
    private val timer: ElapsedTimer,
    private val audioObserver: AudioMeasureObserver,
    private val startSoundcheckRecordingUseCase: StartSoundcheckRecordingUseCase,
    private val stopSoundcheckRecordingUseCase: ResetRecordingUseCase,
    private val observeSoundcheckRecordingStateUseCase: ObserveRecordingStateUseCase

) : MviViewModel<SoundcheckRecordViewState>(
    initialState = SoundcheckRecordViewState.default,
    mviConfig
) {

    // Set when the user cancels while recording, so the finished handler forwards StopRecording
    private var stopRequested = false

    /**
     * Backs the runOnce guard in start. The block registers collectors, so running it again would
     * double every state update.
     */
    private val initialization = AtomicBoolean()

    fun start() {
        initialization.runOnce {
            analytics.logSoundcheck()
            observeClippingState()
            observeSoundCheckRecordingState()
        }
    }

    private fun observeClippingState() = launch {
        // distinctUntilChanged keeps repeated values from rewriting state: the input true, true,
        // false gives two updates.
        audioObserver.observeClipping().distinctUntilChanged().collect {
            applyStateTransform { copy(isClipping = it) }
        }
    }

    private fun observeSoundCheckRecordingState() = launch {
        // Consecutive equal states are dropped, so a repeated Recording cannot reach
        // handleSoundcheckRecordingStarted twice and launch a second timer collector.
        observeSoundcheckRecordingStateUseCase(Unit).distinctUntilChanged().collect {
            handleSoundcheckRecordingState(it)
        }
    }

    private fun startSoundcheckRecording() = launch {
        // isConnecting is set before the use case runs, so cancelSoundcheckRecording ignores taps
        // until Recording arrives and clears it.
        applyStateTransform(StartRecordingUpdater)
        startSoundcheckRecordingUseCase(Unit)
    }

    private fun stopSoundcheckRecording() = launch {
        stopSoundcheckRecordingUseCase(Unit)
    }

    fun goBack() {
        navigator.openSignIn()
    }

    private fun startTimer() = launch {
        // Each call launches a new collector, and only the Recording handler calls it.
        timer.observeFormatted(viewModelScope).collect {
            applyStateTransform { copy(timerValue = it) }
        }
    }

    private fun handleSoundcheckRecordingState(state: RecordingState) {
        // Failed is logged and then handled like Done. All other states leave the screen
        // unchanged.
        when (state) {
            is RecordingState.Done -> handleSoundcheckRecordingFinished()
            is RecordingState.Recording -> handleSoundcheckRecordingStarted()
            is RecordingState.Failed -> {
                Logger.e(state.error, "Soundcheck recording failed")
                handleSoundcheckRecordingFinished()
            }
            else -> Unit
        }
    }

    private fun handleSoundcheckRecordingFinished() = launch {
        // The timer stops before the action is forwarded, so timerValue stops changing once
        // recording has finished.
        timer.stop()
        // Only cancelSoundcheckRecording sets stopRequested, and only while recording. Done or
        // Failed after such a cancel forwards StopRecording; any other finish forwards
        // CancelRecording.
        if (stopRequested) {
            forwardSuspendAction(SoundcheckAction.StopRecording)
        } else if (!stopRequested) {
            forwardSuspendAction(SoundcheckAction.CancelRecording)
        }
    }

    private fun handleSoundcheckRecordingStarted() = launch {
        applyStateTransform(RecordingStartedUpdater)
        startTimer()
    }

    fun onCloseClick() {
        // Passes the isRecording flag as it is at the moment of the tap.
        navigator.setRecordingState(state.value.isRecording)
    }

    fun onMorphButtonStateChanged(state: MorphingButtonState) {
        // TextState starts a recording. IconDescriptionState, the button state set by
        // RecordingStartedUpdater, resets it. LottieState and any other state do nothing.
        when (state) {
            MorphingButtonState.TextState -> startSoundcheckRecording()
            MorphingButtonState.IconDescriptionState -> stopSoundcheckRecording()
            else -> Unit
        }
    }

    fun cancelSoundcheckRecording() = launch {
        // Connecting: nothing. Recording: the flag is set before the reset, so the Done or Failed
        // that follows forwards StopRecording. Otherwise StartRecording is forwarded directly.
        if (state.value.isConnecting) return@launch
        if (state.value.isRecording) {
            stopRequested = true
            stopSoundcheckRecording()
        } else {
            forwardSuspendAction(SoundcheckAction.StartRecording)
        }
    }

    /**
     * Applied when Recording is observed. It hides the noise message that StartRecordingUpdater
     * showed.
     */
    private object RecordingStartedUpdater : (SoundcheckRecordViewState) -> SoundcheckRecordViewState {

        override fun invoke(current: SoundcheckRecordViewState): SoundcheckRecordViewState {
            return current.copy(
                isConnecting = false,
                isRecording = true,
                morphingButtonState = MorphingButtonState.IconDescriptionState,
                noiseMessageVisible = false
            )
        }
    }

    /**
     * Applied on the start tap before the use case runs. isRecording stays unchanged until the
     * Recording state arrives.
     */
    private object StartRecordingUpdater : (SoundcheckRecordViewState) -> SoundcheckRecordViewState {

        override fun invoke(current: SoundcheckRecordViewState): SoundcheckRecordViewState {
            return current.copy(
                isConnecting = true,
                morphingButtonState = MorphingButtonState.LottieState,
                closeButtonVisible = false,
                soundcheckMessageVisible = false,
                noiseMessageVisible = true
            )
        }
    }

}
