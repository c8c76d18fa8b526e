package app.auth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.soundcloud.storage.SoundCloudDao

/**
 * Drives the SoundCloud sign-in page in a web view: it opens the authorization page and, when the
 * page redirects back to the app, stores the authorization code where the sharing repository waits
 * for it (the stored access token), which exchanges it for the account's tokens.
 */
class AuthWebViewInitializer(
    private val soundCloudDao: SoundCloudDao,
    private val authorizationUrl: String,
    private val clientId: String,
    private val redirectUri: String
) : WebViewClient() {

    val signInUrl: String
        get() = Uri.parse(authorizationUrl).buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("response_type", "code")
            .build().toString()

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (!url.toString().startsWith(redirectUri)) return false
        url.getQueryParameter("code")?.let { soundCloudDao.setAccessToken(it) }
        return true
    }
}
