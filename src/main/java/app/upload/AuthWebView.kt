package app.upload

import android.annotation.SuppressLint
import android.webkit.WebView
import app.auth.AuthWebViewInitializer

/** Opens the SoundCloud sign-in page here, its redirect back to the app caught by the initializer. */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.applyConfig(initializer: AuthWebViewInitializer) {
    settings.javaScriptEnabled = true
    webViewClient = initializer
    loadUrl(initializer.signInUrl)
}
