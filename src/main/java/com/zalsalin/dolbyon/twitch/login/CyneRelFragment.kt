/*
 * Hosts a login web view that loads the Twitch authorization URL and closes its activity with a
 * result once the view model emits an auth state. The web view clients are injected with the view
 * lifecycle scope. Their progress and content flows are merged into one value that is pushed to
 * the view model. On a fresh start the fragment observes progress and the login result; when
 * restored, it only marks the page loaded.
 */
package com.zalsalin.dolbyon.twitch.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthState
import g3.hideNavigationBars
import g3.launchOnStartLifecycle
import app.twitch.login.CyneRelViewModel
import app.twitch.webview.TwitchChromeClient
import app.twitch.webview.TwitchWebViewClient
import app.ui.BaseFragment
import com.zalsalin.dolbyon.twitch.databinding.CyneRelFragmentBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import twitch.auth.TwitchAuthUrl

class CyneRelFragment :
    BaseFragment<CyneRelFragmentBinding>(CyneRelFragmentBinding::inflate) {
    private val loginViewModel by viewModel<CyneRelViewModel>()
    /**
     * Koin's inject is lazy, so this parameter is read on first use in setupWebView, after the
     * view exists; an earlier access would fail because viewLifecycleOwner is not yet available.
     */
    private val chromeClient by inject<TwitchChromeClient> {
        parametersOf(viewLifecycleOwner.lifecycleScope)
    }
    private val webViewClient by inject<TwitchWebViewClient> {
        parametersOf(viewLifecycleOwner.lifecycleScope)
    }

    private fun hideNavigationBarsOnStart() {
        withBinding {
            WindowInsetsControllerCompat(requireActivity().window, container).hideNavigationBars()
        }
    }

    private fun observeViewModelActions() {
        launchOnStartLifecycle {
            loginViewModel
                .sideEffectFlow
                .collect {
                    // Only AuthState side effects end the screen: LoggedIn gives RESULT_OK, and
                    // any other AuthState gives RESULT_CANCELED.
                    if (it is AuthState) {
                        finishWithResult(it is AuthState.LoggedIn)
                    }
                }
        }
    }

    private fun observeWebViewProgress() {
        // Repeated values are dropped, so the sequence 40, 40, 70 reaches the view model as 40,
        // 70.
        val loadingProgressFlow = chromeClient.progressFlow.distinctUntilChanged()
        // Starts with "not available" so the combined flow emits before the page reports content
        val contentAvailableFlow =
            webViewClient.contentAvailable.onStart { emit(false) }

        launchOnStartLifecycle {
            // Once content is available the progress is reported as complete
            combine(loadingProgressFlow, contentAvailableFlow) { progress, contentAvailable ->
                if (contentAvailable) 100 else progress
            }.collect { progress ->
                loginViewModel.updateLoadingProgress(progress)
            }
        }
    }

    private fun finishWithResult(isLogged: Boolean) {
        val activity = requireActivity()
        // The activity's own launching intent is returned as the result data.
        activity.setResult(isLogged.resultCode(), activity.intent)
        activity.finish()
    }

    private fun setupWebView() {
        withBinding {
            webView.apply {

                webViewClient = this@CyneRelFragment.webViewClient
                webChromeClient = chromeClient
                settings.javaScriptEnabled = true
                loadUrl(TwitchAuthUrl.buildAuthUrl())
            }
        }
    }

    /**
     * For example, true maps to RESULT_OK and false maps to RESULT_CANCELED.
     */
    private fun Boolean.resultCode() = when (this) {
        true -> Activity.RESULT_OK
        false -> Activity.RESULT_CANCELED
    }

    override fun onStart() {
        super.onStart()
        hideNavigationBarsOnStart()
    }

    override fun bindBinding(binding: CyneRelFragmentBinding) {
        binding.vm = loginViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModelActions()
        setupWebView()

        // A null saved state means a fresh creation, so the progress and result observers start
        // only then; a restored fragment skips them and just marks the page loaded.
        if (savedInstanceState == null) {
            observeWebViewProgress()
            loginViewModel.observeLoginResult()
        } else {
            loginViewModel.setPageLoaded()
        }
    }
}
