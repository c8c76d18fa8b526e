package app.auth2

/**
 * Sign-in status; only LoggedIn carries a token and its scope.
 */
sealed class AuthState {
    data class LoggedIn(val token: String, val scope: String) : AuthState()
    object LoggedOut : AuthState()
    object Failed : AuthState()
    object Pending : AuthState()
}
