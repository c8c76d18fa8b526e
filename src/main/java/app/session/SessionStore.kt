package app.session

import app.navigation2.Navigator

/**
 * Holds the navigator of the running session: the launcher activity attaches it before the first
 * destination is chosen.
 */
class SessionStore {
    var navigator: Navigator? = null
        private set

    fun attachNavigator(navigator: Navigator) {
        this.navigator = navigator
    }
}
