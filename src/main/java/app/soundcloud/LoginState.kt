/*
 * Login state that shows the login panel; on arrival, the fragment resets the authentication
 * progress bar.
 */
package app.soundcloud

object LoginState: SharingViewState(loginVisible = true)
