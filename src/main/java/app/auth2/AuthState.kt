package app.auth2

/**
 * Sign-in status; only Logged carries a token and its scope.
 */
sealed class AuthState {
    data class Logged(val token: String, val scope: String) : AuthState()
    object LoggedOut : AuthState()
    object Failed : AuthState()
    object Pending : AuthState()
}
