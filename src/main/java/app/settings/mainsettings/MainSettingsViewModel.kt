/*
 * Backs the main settings screen by keeping a MainSettingsViewState, changing it only through
 * reduceState, and answering each UI event with state changes, stored prefs in configDao,
 * analytics calls and navigator routes. Setup starts with onLogoutRequested, which goes through
 * runOnce on the shared started flag. That setup seeds the state from prefs and session objects
 * and starts collectors for the noise reduction, lossless audio and YouTube login streams.
 * SoundCloud, Twitch and YouTube clicks first read the current logged flag: when it is set they
 * sign out, and otherwise they check connectivity before starting sign-in or showing the network
 * dialog. Sign-in results come back through the handle…Result methods.
 */
package app.settings.mainsettings

import androidx.activity.result.ActivityResult
import app.analytics.AnalyticsTracker
import app.fragment.StringResources
import app.logging.Logger
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.network.NetworkChecker
import app.playback.PlaybackControls
import app.profile.SessionSource
import app.resources.SignInLauncher
import app.soundcloud.SoundCloudSession
import app.soundcloud.usecase.ObserveSoundCloudLoginUseCase
import app.support.FeatureFlagReader
import app.support.FeatureFlagStreamReader
import app.support.SupportEmailBuilder
import app.support.SupportInfoHolder
import app.system.AppInfoProvider
import app.track.dao.ConfigPrefs
import app.twitch.usecase.UpdateTwitchProfileDataUseCase
import app.util.runOnce
import com.zalsalin.dolbyon.youtube.InvalidGoogleApiCredentials
import com.zalsalin.dolbyon.youtube.NetworkUnavailable
import com.zalsalin.dolbyon.youtube.UserCanceledSigningIn
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.GenericFailureDialogConfig
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.InvalidGoogleApiCredentialsDialogConfig
import com.zalsalin.sessions.common.dialog.NetworkAlertDialogConfig
import com.zalsalin.sessions.common.dialog.SupportDiagnosticsPopup
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import youtube.login.HandleYouTubeSignInResultUseCase
import youtube.login.ObserveIsLoggedToYoutubeUseCase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The state starts as MainSettingsViewState.DEFAULT, so click handlers that read flags before
 * setupInitialValues runs see DEFAULT values unless another reducer has already changed them.
 */
class MainSettingsViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val settingsAnalytics: AnalyticsTracker,
    private val configDao: ConfigPrefs,
    private val soundCloudSessionManager: SoundCloudSession,
    private val cyneRelManager: SessionSource,
    private val youtubeLoginManager: SignInLauncher,
    private val internetConnectionChecker: NetworkChecker,
    private val appInfoProvider: AppInfoProvider,
    private val exportRepository: PlaybackControls,
    private val observeNoiseReductionEnabledUseCase: FeatureFlagStreamReader,
    private val observeIsLoggedToYoutubeUseCase: ObserveIsLoggedToYoutubeUseCase,
    private val observeIsLosslessAudioEnabledUseCase: FeatureFlagReader,
    private val observeSoundCloudLoginUseCase: ObserveSoundCloudLoginUseCase,
    private val handleYouTubeSignInResultUseCase: HandleYouTubeSignInResultUseCase,
    private val updateTwitchProfileDataUseCase: UpdateTwitchProfileDataUseCase,
    private val generateSupportEmailUseCase: SupportInfoHolder,
    private val generateSupportUrlUseCase: SupportEmailBuilder,
) : MviViewModel<MainSettingsViewState>(MainSettingsViewState.DEFAULT, mviConfig) {

    /**
     * All seven fields are read inside one reduceState, so the view gets them as a single update.
     * liveStreamingEnabled is the inverse of the argument, so passing true stores false.
     */
    private fun setupInitialValues(liveStreamingOff: Boolean) {
        launch {
            reduceState {
                it.copy(
                    noiseReductionEnabled = configDao.isNoiseReductionEnabled(),
                    losslessAudioEnabled = configDao.isLosslessAudioEnabled(),
                    soundCloudLogged = soundCloudSessionManager.isLogged(),
                    twitchLogged = cyneRelManager.isAvailable(),
                    youtubeLogged = youtubeLoginManager.isAvailable(),
                    libraryBeaconAnimationVisible = configDao.isLibraryButtonBeacon(),
                    liveStreamingEnabled = liveStreamingOff.not(),
                )
            }
        }
    }

    /**
     * This flag makes handleLosslessAudioEnabled skip the first emission of the lossless stream,
     * so the value already stored at startup never opens the popup.
     */
    private var firstLoad: Boolean = true

    /**
     * This is the guard that launchOnce passes to runOnce. It is shared by every call to
     * onLogoutRequested.
     */
    private val started = AtomicBoolean(false)

    private fun launchOnce(block: () -> Unit) = started.runOnce(block)

    /**
     * Trace: a first emission of true only clears firstLoad. A later true with "do not show again"
     * unchecked opens the popup. A later false does nothing.
     */
    private fun handleLosslessAudioEnabled(enabled: Boolean) {
        if (firstLoad.not()) {
            if (enabled && !configDao.isDoNotShowAgainLosslessPopupChecked()) {
                navigator.showLosslessAudioPopup()
            }
        }
        firstLoad = false
    }

    /**
     * The branch order matters. A repository that is not ready gives the default label whatever
     * its other flags are, and completed-and-playing is tested before either flag alone. For
     * example, ready, completed and playing gives exportMessageCompletedAndPlaying, while ready
     * with neither flag falls to the default.
     */
    private fun getExportLabelResId(): Int {
        val resId = when {
            exportRepository.isReady.not() -> StringResources.exportMessageDefault
            exportRepository.isCompleted && exportRepository.isPlaying -> StringResources.exportMessageCompletedAndPlaying
            exportRepository.isCompleted -> StringResources.exportMessageCompleted
            exportRepository.isPlaying -> StringResources.exportMessagePlaying
            else -> StringResources.exportMessageDefault
        }
        return resId
    }

    /**
     * The error is logged before the dialog opens, so it is recorded even if the user dismisses
     * the dialog.
     */
    private fun showSignInErrorDialog(exception: Throwable, popupConfig: AlertDialogConfig) {
        Logger.error(exception, "Error during sign in. $exception")
        navigator.showAlertDialog(popupConfig)
    }

    fun openUrl(url: String) {
        settingsAnalytics.raldeZoTipsOpened()
        navigator.openExternalUrl(url)
    }

    fun openFeedbackScreen() {
        navigator.openDownloads()
    }

    fun onRatingRequested() {
        settingsAnalytics.trackAppLinkShared()
        navigator.openPlans()
    }

    /**
     * When logged in, this signs out without checking connectivity. When logged out and online, it
     * opens login and keeps collecting login changes. When logged out and offline, it only shows
     * the network dialog.
     */
    fun onSignInToSoundCloudClicked() {
        launch {
            when {
                state().value.soundCloudLogged -> performSoundCloudLogout()

                internetConnectionChecker.isOnline() -> observeLoginToSoundCloud()

                else -> navigator.showAlertDialog(NetworkAlertDialogConfig)
            }
        }
    }


    fun onSignInToTwitchClicked() {
        launch {
            if (state().value.twitchLogged) {
                logoutFromTwitch()
            } else {
                performTwitchSignIn()
            }
        }
    }

    /**
     * The analytics event is sent before the connectivity check, so offline attempts are counted
     * too. Twitch sends UiStateEmpty here, while signInToYoutube sends UiStateFilled, so the two
     * requests reach the action stream as different values.
     */
    private suspend fun performTwitchSignIn() {
        settingsAnalytics.trackTwitchSignIn()
        if (internetConnectionChecker.isOnline()) {
            sendAction(UiState.UiStateEmpty)
        } else {
            navigator.showAlertDialog(NetworkAlertDialogConfig)
        }
    }

    /**
     * youtubeLogged is never set here. It changes only through the observeYoutubeToken collector.
     */
    fun onSignInToYoutubeClicked() {
        launch {
            if (state().value.youtubeLogged.not()) {
                signInToYoutube()
            } else {
                refreshYoutubeLogin()
            }
        }
    }

    private suspend fun signInToYoutube() {
        settingsAnalytics.trackYoutubeSignIn()
        if (internetConnectionChecker.isOnline()) {
            sendAction(UiState.UiStateFilled)
        } else {
            navigator.showAlertDialog(NetworkAlertDialogConfig)
        }
    }

    /**
     * This is the logged-in branch of the YouTube click. It tracks a sign-out and resets the
     * launcher, and it does not check connectivity.
     */
    private fun refreshYoutubeLogin() {
        settingsAnalytics.trackYoutubeSignOut()
        youtubeLoginManager.reset()
    }

    fun onTermsClicked() {
        navigator.openNotifications()
    }

    /**
     * Whatever openUrlResource returns is passed as the first argument to trackFeedbackLeft,
     * tagged "feature".
     */
    fun onSuggestFeatureClicked() {
        launch {
            val featureRequestUrl = navigator.openUrlResource(
                StringResources.featureRequestUrl
            )
            settingsAnalytics.trackFeedbackLeft(featureRequestUrl, "feature")
        }
    }

    /**
     * canAttachDiagnostics is forwarded as sendDiagnosticData. The return value of openExternalUrl
     * is what gets reported to analytics under "support".
     */
    fun openSupportPageIntent(canAttachDiagnostics: Boolean) {
        launch {
            val supportUrl = generateSupportUrlUseCase.buildSupportUri(sendDiagnosticData = canAttachDiagnostics)
            Logger.debug("launching url $supportUrl")
            val didOpenUrl = navigator.openExternalUrl(supportUrl)
            settingsAnalytics.trackFeedbackLeft(didOpenUrl, "support")
        }
    }

    /**
     * The switch state mirrors exportRepository.isReady, and the label comes from the same
     * repository flags through getExportLabelResId.
     */
    fun fetchExportSettingsData() {
        launch {
            reduceState {
                it.copy(
                    exportToCustomDirectoryEnabled = exportRepository.isReady,
                    exportToCustomLocationMessageId = getExportLabelResId()
                )
            }
        }
    }

    /**
     * For example, with appVersion() returning "3.4", the label "Version" becomes "Version 3.4".
     */
    fun formatVersionLabel(versionLabel: String): String {
        return "$versionLabel ${appInfoProvider.appVersion()}"
    }

    /**
     * Only failures are handled here, each mapped to its own dialog, and a user cancel shows
     * nothing. On success youtubeLogged changes through the token collector.
     */
    fun handleSignInToYoutubeResult(data: ActivityResult) {
        launch {
            handleYouTubeSignInResultUseCase(data).onFailure {
                when (it) {
                    is InvalidGoogleApiCredentials ->
                        showSignInErrorDialog(it, popupConfig = InvalidGoogleApiCredentialsDialogConfig)

                    is NetworkUnavailable ->
                        showSignInErrorDialog(it, popupConfig = NetworkAlertDialogConfig)

                    is UserCanceledSigningIn -> {
                        // just ignore
                    }

                    else -> showSignInErrorDialog(it, popupConfig = GenericFailureDialogConfig)
                }
            }
        }
    }

    /**
     * A false result returns without touching state. A true result sets twitchLogged before the
     * profile data update runs.
     */
    fun handleSignInToTwitchResult(isLogged: Boolean) {
        launch {
            if (isLogged.not()) return@launch

            reduceState {
                it.copy(twitchLogged = true)
            }
            updateTwitchProfileDataUseCase(Unit)
        }
    }

    /**
     * Despite its name, this runs the screen setup: initial values first, then the three
     * collectors.
     */
    fun onLogoutRequested(liveStreamingOff: Boolean) {
        launchOnce {
            setupInitialValues(liveStreamingOff)
            observeNoiseReductionEnabled()
            observeLosslessAudioEnabled()
            observeYoutubeToken()
        }
    }

    fun onExportToCustomDirectoryClicked() {
        navigator.openExportSettings()
    }

    fun onPrivacyClicked() {
        navigator.openExplore()
    }

    /**
     * The new value is the inverse of the current switch, and that same value is written to
     * isMuted. For example, with the switch off, disabled becomes true, isMuted becomes true and
     * the switch turns on. The label is recomputed after the isMuted write.
     */
    fun onExportToCustomDirectoryStateChanged() {
        launch {
            val disabled = !state().value.exportToCustomDirectoryEnabled
            exportRepository.isMuted = disabled
            reduceState {
                it.copy(
                    exportToCustomDirectoryEnabled = disabled,
                    exportToCustomLocationMessageId = getExportLabelResId(),
                )
            }
            settingsAnalytics.trackExportToCustomDirectorySwitch(disabled)
        }
    }

    fun onSupportDiagnosticsClicked() {
        navigator.showAlertDialog(SupportDiagnosticsPopup)
    }

    /**
     * Each emission updates the state first and then runs the popup check, which uses firstLoad to
     * skip the first value.
     */
    private fun observeLosslessAudioEnabled() {
        launch {
            observeIsLosslessAudioEnabledUseCase.readFlag(Unit).collect {
                reduceState { settingState ->
                    settingState.copy(losslessAudioEnabled = it)
                }
                handleLosslessAudioEnabled(it)
            }
        }
    }

    fun onLicensesClicked() {
        navigator.openHub()
    }

    fun onAboutClicked() {
        navigator.openProfile()
    }

    fun onHelpClicked() {
        navigator.openLegal()
    }

    /**
     * Here the state changes before the pref is saved. onNoiseReductionChanged saves first and
     * then changes the state.
     */
    fun onLosslessAudioStateChanged() {
        launch {
            val enabled = !state().value.losslessAudioEnabled
            reduceState {
                it.copy(losslessAudioEnabled = enabled)
            }
            configDao.setLosslessAudioEnabled(enabled)
            settingsAnalytics.trackLosslessAudioSwitch(enabled)
        }
    }

    private fun observeNoiseReductionEnabled() {
        launch {
            observeNoiseReductionEnabledUseCase.readFlag(Unit).collect {
                reduceState { settingState ->
                    settingState.copy(noiseReductionEnabled = it)
                }
            }
        }
    }

    private fun observeYoutubeToken() {
        launch {
            observeIsLoggedToYoutubeUseCase(Unit).collect {
                reduceState { settingState ->
                    settingState.copy(youtubeLogged = it)
                }
            }
        }
    }

    fun onAccountSettingsClicked() {
        navigator.openDownloads()
    }

    /**
     * The toggle is the inverse of the current state value, and it is saved to configDao before
     * the state and analytics are updated.
     */
    fun onNoiseReductionChanged() {
        launch {
            val enabled = !state().value.noiseReductionEnabled
            configDao.setNoiseReductionEnabled(enabled)
            reduceState {
                it.copy(noiseReductionEnabled = enabled)
            }
            settingsAnalytics.trackNoiseReductionChanged(noiseReductionChecked = enabled)
        }
    }

    /**
     * The state is cleared only after logout returns.
     */
    private suspend fun performSoundCloudLogout() {
        soundCloudSessionManager.logout()
        reduceState { it.copy(soundCloudLogged = false) }
    }

    private suspend fun logoutFromTwitch() {
        settingsAnalytics.trackTwitchSignOut()
        // The flag is cleared before logout runs, so the UI shows the logged-out state
        // even while that call is still in progress.
        reduceState { it.copy(twitchLogged = false) }
        cyneRelManager.logout()
    }

    /**
     * The login screen opens before collection starts. Collection then suspends the calling launch
     * for as long as the flow emits, so each online click while logged out starts its own
     * collector.
     */
    private suspend fun observeLoginToSoundCloud() {
        navigator.showSoundCloudLogin()
        observeSoundCloudLoginUseCase(Unit).collect {
            reduceState { state ->
                state.copy(soundCloudLogged = it)
            }
        }
    }

    fun onSoundCloudClicked() {
        navigator.openAccount()
    }

    /**
     * This sends a rated-in-store event and then opens the mixer.
     */
    fun onDeveloperOptionsClicked() {
        settingsAnalytics.trackRatedInAppStore()
        navigator.openMixer()
    }
}
