/*
 * Holds the Twitch stream settings state and picks navigation actions. The first load copies the
 * channel name, status and server from TwitchPreferences into the state and starts collecting
 * profile data, which keeps the avatar and identifier up to date. Both paths write new state
 * through collectWithTransform copies. A platform result from the fragment selects a navigator
 * call, and closing emits Twitch as the platform before the main screen opens.
 */
package app.livestream.twitch

import app.mvi.MviViewModel
import app.mvi.MviConfig
import app.navigation2.Navigator
import app.share.model.StreamService as LivestreamPlatform
import app.platform.PlatformSource
import app.track.dao.TwitchPreferences
import app.livestream.profile.ObserveTwitchProfileDataUseCase
import app.util.runOnce
import java.util.concurrent.atomic.AtomicBoolean
import livestream.TwitchStreamSettingsViewState as StreamSettingsState
import livestream.profile.AvatarSource

class TwitchStreamSettingsViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val twitchDao: TwitchPreferences,
    private val platformController: PlatformSource,
    private val observeTwitchProfileDataUseCase: ObserveTwitchProfileDataUseCase,
) : MviViewModel<StreamSettingsState>(StreamSettingsState.empty, mviConfig) {
    /**
     * Lives as long as the view model, so it covers calls from every view the fragment recreates.
     */
    private val initGuard = AtomicBoolean(false)

    fun loadInitialData() {
        // Loads the stored stream data and starts observing the profile only on the first call
        initGuard.runOnce {
            updateStreamData()
            observeTwitchProfile()
        }
    }

    private fun observeTwitchProfile() {
        launch {
            // Each profile emission replaces only the avatar and identifier and leaves the
            // preference fields as they are.
            observeTwitchProfileDataUseCase(Unit).collect { twitchProfile ->
                collectWithTransform { state ->
                    state.copy(
                        platformAvatar = AvatarSource.Twitch(twitchProfile.avatarUri),
                        profileIdentifier = twitchProfile.userIdentifier,
                    )
                }
            }
        }
    }

    private fun updateStreamData() {
        // The preference values are read only here, so later changes to TwitchPreferences do not
        // reach the state.
        launch {
            collectWithTransform { state ->
                state.copy(
                    channelName = twitchDao.channelName,
                    status = twitchDao.streamStatus,
                    server = twitchDao.streamServer,
                )
            }
        }
    }

    fun navigateToDifferentPlatformSettings(targetPlatform: LivestreamPlatform) {
        // Only CUSTOM_RTMP and YOUTUBE lead to a navigator call: CUSTOM_RTMP calls
        // setBackEnabled(true), YOUTUBE calls swapFragments(true), and TWITCH or any other value
        // does nothing.
        when (targetPlatform) {
            LivestreamPlatform.CUSTOM_RTMP -> {
                navigator.setBackEnabled(true)
            }
            LivestreamPlatform.YOUTUBE -> {
                navigator.swapFragments(true)
            }
            else -> {}
        }
    }

    fun onClose() {
        // Both calls run in order in one coroutine, so the main screen opens only after Twitch has
        // been emitted as the platform.
        launch {
            platformController.emitPlatform(LivestreamPlatform.TWITCH)
            navigator.openMain()
        }
    }

    fun openTwitchSettings() {
        navigator.navigateToPlatform(LivestreamPlatform.TWITCH)
    }
}
