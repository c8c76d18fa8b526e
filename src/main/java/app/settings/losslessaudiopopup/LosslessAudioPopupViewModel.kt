/*
 * Holds the do-not-show-again checkbox state for the dialog. Confirming stores that choice in
 * ConfigPrefs, reports it to analytics and then closes the dialog through the navigator.
 */
package app.settings.losslessaudiopopup

import app.analytics.AnalyticsTracker
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.track.dao.ConfigPrefs

class LosslessAudioPopupViewModel(
    mviConfig: MviConfig,
    private val configDao: ConfigPrefs,
    private val navigator: Navigator,
    private val analytics: AnalyticsTracker
) : MviViewModel<LosslessAudioPopupViewState>(
    initialState = LosslessAudioPopupViewState.getDefault(),
    mviConfig = mviConfig
) {

    fun onConfirm(): Unit = state.value.run {
        configDao.setDoNotShowAgainLosslessPopupChecked(doNotShowAgain)
        analytics.trackSizeWarningShown(doNotShowAgain)
        navigator.closeDialog()
    }

    fun onUpdateDoNotShowAgainChecked() {
        // Flips the current value, so false becomes true and a second call restores false.
        updateState { copy(doNotShowAgain = !state.value.doNotShowAgain) }
    }
}
