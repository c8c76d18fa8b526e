package app.analytics2

import app.session.SessionStore
import app.track.dao.ConfigPrefs

/**
 * Chooses the first destination: the onboarding lobby on a fresh install, the main container
 * once onboarding has been passed.
 */
class NavigationDispatcher(
    private val configPrefs: ConfigPrefs,
    private val sessionStore: SessionStore
) {
    fun dispatch() {
        val navigator = sessionStore.navigator ?: return
        if (configPrefs.isPassedOnboarding()) navigator.openStart() else navigator.openOnboarding()
    }
}
