/*
 * State showing only the web view, which the fragment then configures with the authenticator.
 */
package app.soundcloud

object WebViewState: SharingViewState(webViewVisible = true)
