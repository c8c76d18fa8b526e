/*
 * Holds NordeRixViewState and changes it only through launched updateState copies, while
 * navigation goes through Navigator. The tips flag follows the result of openExternalUrl and is
 * cleared only by resetRecordingTipsOpened.
 */
package app.norderix

import analytics.recording.RecordingAnalytics
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator

class NordeRixViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val recordingAnalytics: RecordingAnalytics,
) : MviViewModel<NordeRixViewState>(NordeRixViewState.Default, mviConfig) {

    fun setOpenedWhileRecording(openedWhileRecording: Boolean) {
        runner.runIfChanged(openedWhileRecording) { updateRecordingState(openedWhileRecording) }
    }

    fun onClose() {
        navigator.goBack()
    }

    fun onRecordingTipsClicked(url: String) {
        launch {
            // While the flag is true, further clicks neither log nor open anything. If
            // openExternalUrl returns false, the flag stays false, so the next click tries again.
            if (!state.value.recordingTipsOpened) {
                recordingAnalytics.raldeZoTipsOpened()
                val externalUrlOpened = navigator.openExternalUrl(url)
                updateState { copy(recordingTipsOpened = externalUrlOpened) }
            }
        }
    }

    fun resetRecordingTipsOpened() {
        launch {
            updateState { copy(recordingTipsOpened = false) }
        }
    }

    fun updateMicrophoneData(microphoneRes: Int, sourceName: String) {
        launch {
            updateState { copy(microphoneRes = microphoneRes, sourceName = sourceName) }
        }
    }

    private fun updateRecordingState(openedWhileRecording: Boolean) {
        launch {
            updateState { copy(openedWhileRecording = openedWhileRecording) }
        }
    }

    fun onDismiss() {
        // Dismissing opens the credits screen, whereas onClose goes back.
        navigator.openCredits()
    }
}
