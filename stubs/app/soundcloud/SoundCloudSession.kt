package app.soundcloud

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Stand-in for the SoundCloud sign-in service (not rebuilt): no account can sign in through it,
 * so the session stays logged out; logout clears it all the same.
 */
class SoundCloudSession {
    private val loggedIn = MutableStateFlow(false)

    val loginState: StateFlow<Boolean> get() = loggedIn

    fun isLogged(): Boolean = loggedIn.value

    suspend fun logout() {
        loggedIn.value = false
    }
}
