/*
 * Drives a popup for choosing a live-stream destination (Twitch, YouTube or a custom RTMP
 * endpoint) and holds its view state. onPlatformSelected sets up the state: it logs analytics,
 * fills the signed-in and selected flags, and starts collecting Twitch and YouTube profile flows
 * into login names and avatars. The three choice handlers send a select action when the platform
 * can be used at once, or a sign-in request when an account is not yet available. The two sign-in
 * result handlers then send the select action on success, or pick an alert dialog for a YouTube
 * failure.
 */
package livestream.platforms

import androidx.activity.result.ActivityResult
import app.util.runOnce
import app.livestream.analytics.LiveStreamAnalytics
import app.livestream.profile.ObserveTwitchProfileDataUseCase
import app.livestream.profile.ObserveYoutubeProfileDataUseCase
import app.logging.Logger
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.network.NetworkChecker
import app.navigation2.Navigator
import app.profile.SessionSource
import app.resources.SignInLauncher
import app.share.model.StreamService
import app.twitch.usecase.UpdateTwitchProfileDataUseCase
import app.twitch.usecase.UpdateTwitchStreamDataUseCase
import com.zalsalin.dolbyon.youtube.InvalidGoogleApiCredentials
import com.zalsalin.dolbyon.youtube.NetworkUnavailable
import com.zalsalin.dolbyon.youtube.UserCanceledSigningIn
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.GenericFailureDialogConfig
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.InvalidGoogleApiCredentialsDialogConfig
import com.zalsalin.sessions.common.dialog.NetworkAlertDialogConfig
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import livestream.profile.AvatarSource
import youtube.login.HandleYouTubeSignInResultUseCase
import java.util.concurrent.atomic.AtomicBoolean

internal class LivestreamPlatformsViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val livestreamAnalytics: LiveStreamAnalytics,
    private val cyneRelManager: SessionSource,
    private val youtubeLoginManager: SignInLauncher,
    private val internetConnectionChecker: NetworkChecker,
    private val observeTwitchProfileDataUseCase: ObserveTwitchProfileDataUseCase,
    private val observeYoutubeProfileDataUseCase: ObserveYoutubeProfileDataUseCase,
    private val handleYouTubeSignInResultUseCase: HandleYouTubeSignInResultUseCase,
    private val updateTwitchProfileDataUseCase: UpdateTwitchProfileDataUseCase,
    private val updateTwitchStreamDataUseCase: UpdateTwitchStreamDataUseCase,
) : MviViewModel<LivestreamPlatformsViewState>(
    initialState = LivestreamPlatformsViewState.EMPTY,
    mviConfig = mviConfig,
) {

    /**
     * Starts false and is shared only by onPlatformSelected, whose setup block runs through
     * runOnce on this flag.
     */
    private val initializationGuard = AtomicBoolean(false)

    // The screen acts on each chosen platform or sign-in request.
    private fun selectPlatform(action: PopupAction) = sendAction(action)

    /**
     * When offline, successBlock is skipped entirely, and the network alert is shown before
     * closeDialog is called.
     */
    private suspend fun runIfNetworkAvailable(successBlock: suspend () -> Unit) {
        if (internetConnectionChecker.isOnline()) {
            successBlock()
        } else {
            navigator.showAlertDialog(NetworkAlertDialogConfig)
            navigator.closeDialog()
        }
    }

    /**
     * Logs the failure and shows the given alert inside a new coroutine, so callers return without
     * waiting for the dialog.
     */
    private fun handleSignInErrorResult(throwable: Throwable, popupConfig: AlertDialogConfig) {
        launch {
            Logger.e(throwable, "Login to live stream platform error.")
            navigator.showAlertDialog(popupConfig)
            navigator.closeDialog()
        }
    }

    /**
     * The when has no else, so a UserCanceledSigningIn error matches no branch and produces no log
     * or dialog. Any other error type that is not matched by the first two branches falls to the
     * generic failure dialog.
     */
    private fun handleLoginError(error: Throwable) {
        when (error) {
            is InvalidGoogleApiCredentials -> {
                handleSignInErrorResult(error, InvalidGoogleApiCredentialsDialogConfig)
            }

            is NetworkUnavailable -> {
                handleSignInErrorResult(error, NetworkAlertDialogConfig)
            }

            !is UserCanceledSigningIn -> {
                handleSignInErrorResult(error, GenericFailureDialogConfig)
            }
        }
    }

    private fun observeTwitchAvatar() {
        launch {
            // Each emitted profile overwrites the Twitch login and avatar fields and leaves the
            // rest of the state as it was.
            observeTwitchProfileDataUseCase(Unit).collect { profile ->
                transform { state ->
                    state.copy(
                        twitchUserLogin = profile.userIdentifier,
                        twitchAvatar = AvatarSource.Twitch(profile.avatarUri),
                    )
                }
            }
        }
    }

    private fun observeYoutubeAvatar() {
        launch {
            // Each emitted profile overwrites the YouTube user name and avatar fields in the same
            // way as the Twitch collector.
            observeYoutubeProfileDataUseCase(Unit).collect { profile ->
                transform { state ->
                    state.copy(
                        youtubeUserName = profile.userIdentifier,
                        youtubeAvatar = AvatarSource.Youtube(profile.avatarUri),
                    )
                }
            }
        }
    }

    /**
     * At most one selected flag becomes true; for example, YOUTUBE gives isYoutubeSelected true
     * and the other two false, while a null platform leaves all three false.
     */
    private fun setupInitialValues(platform: StreamService?) {
        launch {
            transform { previousState ->
                previousState.copy(
                    isTwitchLogged = cyneRelManager.isAvailable(),
                    isYoutubeLogged = youtubeLoginManager.isAvailable(),
                    isTwitchSelected = platform == StreamService.TWITCH,
                    isYoutubeSelected = platform == StreamService.YOUTUBE,
                    isCustomRtmpSelected = platform == StreamService.CUSTOM_RTMP,
                )
            }
        }
    }

    fun navigateBack() {
        navigator.closeDialog()
    }

    /**
     * A false result does nothing, so no data update runs and no action is sent. On true, the
     * stream data and profile data updates are called in that order before Twitch is selected.
     */
    fun handleSignInToTwitchResult(isLogged: Boolean) {
        launch {
            if (isLogged) {
                updateTwitchStreamDataUseCase(Unit)
                updateTwitchProfileDataUseCase(Unit)
                selectPlatform(PopupAction.SelectStreamPlatform(StreamService.TWITCH))
            }
        }
    }

    fun handleSignInToYoutubeResult(result: ActivityResult) {
        launch {
            val loginResult = handleYouTubeSignInResultUseCase(result)
            if (loginResult.isSuccess) {
                selectPlatform(PopupAction.SelectStreamPlatform(StreamService.YOUTUBE))
            }
            // On success exceptionOrNull returns null, so the error branch runs only for a failed
            // result.
            loginResult.exceptionOrNull()?.let(::handleLoginError)
        }
    }

    fun onPlatformSelected(platform: StreamService?) {
        // Analytics, initial state and both profile collectors are set up together inside this
        // block.
        initializationGuard.runOnce {
            livestreamAnalytics.logSelectStreamingPlatform()
            setupInitialValues(platform)
            observeTwitchAvatar()
            observeYoutubeAvatar()
        }
    }

    fun onCustomPlatform() {
        launch {
            selectPlatform(PopupAction.SelectStreamPlatform(StreamService.CUSTOM_RTMP))
        }
    }

    fun onTwitchSelected() {
        launch {
            // When the Twitch session is not available, the sign-in analytics event is logged even
            // if the device then turns out to be offline and no sign-in request is sent.
            if (cyneRelManager.isAvailable()) {
                selectPlatform(PopupAction.SelectStreamPlatform(StreamService.TWITCH))
            } else {
                livestreamAnalytics.logTwitchSignIn()
                runIfNetworkAvailable {
                    selectPlatform(PopupAction.SignInToTwitch)
                }
            }
        }
    }

    fun onYoutubeSelected() {
        launch {
            // This handler follows the same pattern as onTwitchSelected, but checks the YouTube
            // sign-in launcher and sends the YouTube actions.
            if (youtubeLoginManager.isAvailable()) {
                selectPlatform(PopupAction.SelectStreamPlatform(StreamService.YOUTUBE))
            } else {
                livestreamAnalytics.logYoutubeSignIn()
                runIfNetworkAvailable {
                    selectPlatform(PopupAction.SignInToYoutube)
                }
            }
        }
    }
}
