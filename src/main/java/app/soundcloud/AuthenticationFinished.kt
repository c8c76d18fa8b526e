/*
 * View state reporting whether authentication succeeded, keeping the login panel visible.
 */
package app.soundcloud

data class AuthenticationFinished(
    val isAuthenticated: Boolean
) : SharingViewState(loginVisible = true)
