/*
 * Relays WebView page-load progress into progressFlow so coroutine code can observe it. Android
 * calls onProgressChanged on the UI thread, and each call hands the value to a new coroutine in
 * the supplied scope.
 */
package app.twitch.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TwitchChromeClient(
    private val externalScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : WebChromeClient() {

    private val progressState = MutableSharedFlow<Int>()

    val progressFlow = progressState.asSharedFlow()

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // Each value gets its own launch, so values can arrive out of order on a multi-threaded
        // dispatcher. With no replay, values emitted while nothing collects are lost.
        externalScope.launch(defaultDispatcher) {
            progressState.emit(newProgress)
        }
    }
}
