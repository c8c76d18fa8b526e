/*
 * Forwards the legal notices screen's actions to the navigator; the URL openers return the
 * navigator's result, which the fragment uses to decide on logging.
 */
package app.legal

import android.app.Application
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.base.BaseViewModel
import app.navigation2.Navigator

class LegalNoticesViewModel(
    application: Application,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsTracker,
) : BaseViewModel(application) {

    fun openHome() {
        navigator.goBack()
    }

    fun openTermsOfUse() {
        navigator.openFeedback()
    }

    fun openUrl(url: String): Boolean {
        return navigator.openExternalUrl(url)
    }

    /**
     * The event is logged before the open call, so it is recorded even when the navigator returns
     * false.
     */
    fun openPrivacyPolicy(url: String): Boolean {
        analyticsManager.logEvent(
            AnalyticsEvent2.PRIVACY_POLICY_URL_OPENED,
        )
        return navigator.openExternalUrl(url)
    }
}
