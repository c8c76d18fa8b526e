/*
 * Stateless MVI view model for the livestream welcome screen, backing its navigation and
 * analytics.
 */
package app.livestream.welcome

import app.livestream.analytics.LiveStreamAnalytics
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator

class LivestreamViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val analytics: LiveStreamAnalytics,
) : MviViewModel<Unit>(Unit, mviConfig) {
    fun goBack() {
        navigator.finishActivity()
    }

    fun startLivestream() {
        // Starting the livestream only logs the welcome-popup analytics event, run through
        // launchAction.
        launchAction {
            analytics.logLiveStreamingWelcomePopup()
        }
    }
}
