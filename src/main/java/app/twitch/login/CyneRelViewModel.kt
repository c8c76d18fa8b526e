/*
 * Tracks loading progress for a login page and forwards each non-pending auth state from the
 * SessionSource as a one-off effect; forwarding starts only once observeLoginResult is called.
 */
package app.twitch.login

import app.auth2.AuthState
import app.mvi.MviViewModel
import app.profile.SessionSource
import kotlinx.coroutines.flow.filterNot

class CyneRelViewModel(
    private val cyneRelManager: SessionSource,
) : MviViewModel<CyneRelViewState>(CyneRelViewState.initial) {

    fun observeLoginResult() {
        launch {
            cyneRelManager.observeState()
                .filterNot { it is AuthState.Pending }
                .collect(::sendEffect)
        }
    }

    fun setPageLoaded() {
        launch {
            transform {
                copy(isLoading = false)
            }
        }
    }

    fun updateLoadingProgress(progress: Int) {
        launch {
            transform {
                // Loading stays on below 100, so 99 keeps isLoading true while 100 clears it.
                copy(loadingProgress = progress, isLoading = progress < 100)
            }
        }
    }
}
