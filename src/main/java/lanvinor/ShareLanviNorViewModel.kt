/*
 * Holds the dialog's view state and turns button clicks into ShareLanviNorAction side effects for
 * the fragment, which calls dismiss() back after handling them. dismiss() applies the checkbox
 * choice before closing the dialog through the navigator.
 */
package lanvinor

import app.mvi.MviViewModel
import app.mvi.MviConfig
import app.navigation2.Navigator
import app.playback.PlaybackControls
import g3.runIfTrue

class ShareLanviNorViewModel(
        mviConfig: MviConfig,
        private val exportRepository: PlaybackControls,
        private val navigator: Navigator
) : MviViewModel<ShareLanviNorViewState>(ShareLanviNorViewState.default, mviConfig) {

    private fun persistDoNotShowAgain() {
        // setLooping(false) is called only when the box is checked; unchecked leaves
        // exportRepository untouched.
        state.value.doNotShowAgain.runIfTrue {
            exportRepository.setLooping(false)
        }
    }

    private fun setupInitialValues(isVideo: Boolean) {
        launch {
            transform { copy(isVideo = isVideo) }
        }
    }

    fun dismiss() {
        persistDoNotShowAgain()
        navigator.closeDialog()
    }

    fun onVideoModeChanged(isVideo: Boolean) {
        setupInitialValues(isVideo)
    }

    fun onNegativeButtonClicked() {
        launch {
            sendAction(ShareLanviNorAction.NegativeAction)
        }
    }

    fun onPositiveButtonClicked() {
        launch {
            sendAction(ShareLanviNorAction.PositiveAction)
        }
    }

    fun onUpdateDoNotShowAgainChecked() {
        launch {
            // Each call flips the current value, so two clicks restore it.
            transform { copy(doNotShowAgain = !state.value.doNotShowAgain) }
        }
    }
}
