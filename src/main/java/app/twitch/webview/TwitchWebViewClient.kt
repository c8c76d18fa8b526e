/*
 * Watches a WebView for two things: when a started page has rendered, and the redirect that
 * carries a Twitch login result. On each page start it posts a visual-state callback, and when
 * that callback reports the fixed request id, true is emitted on contentAvailable. Navigations to
 * the redirect address are intercepted, parsed into an AuthState and published through the manager
 * on the supplied scope.
 */
package app.twitch.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.auth2.AuthState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import cynerel.InternalCyneRelManager
import timber.log.Timber

class TwitchWebViewClient(
    private val cyneRelManager: InternalCyneRelManager,
    private val externalScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : WebViewClient() {

    private val contentAvailableState = MutableSharedFlow<Boolean>()

    val contentAvailable = contentAvailableState.asSharedFlow()

    override fun onPageStarted(view: WebView?, urlString: String?, favicon: Bitmap?) {
        super.onPageStarted(view, urlString, favicon)
        postPageVisualState(view, urlString)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

        val requestUrl = request.url.toString()

        // The WebView never loads redirect URLs, because returning true consumes them; every other
        // URL loads normally.
        if (requestUrl.startsWith("https://www.redirect.example")) {
            val result = Uri.parse(requestUrl).parseAuthResult()

            // Publishing happens in a coroutine so this callback returns at once.
            externalScope.launch(defaultDispatcher) {
                cyneRelManager.publishResult(result)
            }

            return true
        }

        return false
    }

    private inner class PageVisualStateCallback(
        private val url: String?,
    ) : WebView.VisualStateCallback() {
        override fun onComplete(requestId: Long) {
            Timber.d("WebView visual state callback - url: $url, requestId: $requestId")
            // Only the id posted by postPageVisualState triggers the emission; other ids are just
            // logged.
            if (requestId == PAGE_COMPLETE_REQUEST_ID) {
                emitContentAvailable()
            }
        }
    }

    /**
     * A null view posts nothing, so no content signal follows for that page.
     */
    private fun postPageVisualState(view: WebView?, url: String?) = view?.postVisualStateCallback(
        PAGE_COMPLETE_REQUEST_ID,
        PageVisualStateCallback(url),
    )

    private fun emitContentAvailable() = externalScope.launch(defaultDispatcher) {
        contentAvailableState.emit(true)
    }

    private fun Uri.parseAuthResult(): AuthState {
        // The token arrives in the fragment; turning it into a query makes it readable as parameters
        val normalised = Uri.parse(
            this
                .toString()
                .replace("#", "?")
        )

        val authToken: String? = normalised.getQueryParameter("access_token")
        val scope: String? = normalised.getQueryParameter("scope")

        // Example: ...#access_token=abc&scope=user becomes ...?access_token=abc&scope=user, which
        // gives LoggedIn("abc", "user"). Both parameters must be present.
        return if (authToken != null && scope != null) {
            AuthState.LoggedIn(authToken, scope)
        } else {

            val error = normalised.getQueryParameter("error")
            val errorReason = normalised.getQueryParameter("error_description")

            // Only an access_denied error maps to Failed. Any other error, or missing parameters,
            // falls through to LoggedOut.
            if (error == "access_denied") {
                Timber.w("Twitch access denied. Reason: ${errorReason ?: "Unknown"}")
                AuthState.Failed
            } else {
                Timber.e("Unexpected error when parsing uri $this")
                AuthState.LoggedOut
            }
        }
    }

    companion object {
        /**
         * This id is shared by the posting call and the check in PageVisualStateCallback.
         */
        private const val PAGE_COMPLETE_REQUEST_ID = 32231L
    }
}
