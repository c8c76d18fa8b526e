/*
 * Holds the editable YouTube stream title, description and privacy value in view state and
 * compares them with the values stored in YouTubePreferences to decide what close, back and
 * continue do. A refresh copies the stored values into state and starts one profile collector that
 * fills in the avatar and identifier. Saving writes the three values back, then emits YOUTUBE as
 * the platform and calls the navigator.
 */
package app.livestream.youtube

import app.audio.model.PrivacyStatus2
import app.livestream.profile.ObserveYoutubeProfileDataUseCase
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.platform.PlatformSource
import app.share.model.StreamService
import app.track.dao.YouTubePreferences
import com.zalsalin.dolbyon.livestream.common.dialog.DiscardChangesDialogConfig
import livestream.profile.AvatarSource

class YoutubeStreamSettingsViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val youtubeDao: YouTubePreferences,
    private val platformController: PlatformSource,
    private val observeYoutubeProfileDataUseCase: ObserveYoutubeProfileDataUseCase,
) : MviViewModel<YoutubeStreamSettingsViewState>(YoutubeStreamSettingsViewState.empty, mviConfig) {

    /**
     * Records which action opened the discard dialog (true after back, false after close), so
     * onContinueClicked can take the matching path.
     */
    private var navigateOnDiscard: Boolean = false

    /**
     * Set before collecting starts, because collect does not return while the flow stays open, so
     * a later refresh must not launch a second collector.
     */
    private var profileObserved: Boolean = false

    fun onRefreshRequested() = transformScope {
        updateStreamData()
        observeYoutubeProfile()
    }

    /**
     * Only CUSTOM_RTMP and TWITCH lead to a navigator call; YOUTUBE and every other value are
     * ignored.
     */
    fun onPlatformSelected(targetPlatform: StreamService) {
        when (targetPlatform) {
            StreamService.CUSTOM_RTMP -> navigator.setBackEnabled(true)
            StreamService.TWITCH -> navigator.swapFragmentsAnimated(true)
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * True goes to the YouTube platform screen, as onBackRequested does; false finishes the way
     * onCloseRequested does.
     */
    fun onContinueClicked() {
        if (navigateOnDiscard)
            navigateToYoutubeTarget()
        else
            updateStreamPlatformAndClose()
    }

    fun onChangeShareTarget() = launch {
        sendEffect(Unit)
    }

    fun onCloseRequested() {
        when (hasUnsavedChanges()) {
            true -> {
                navigateOnDiscard = false
                navigator.showAlertDialog(DiscardChangesDialogConfig)
            }

            false -> updateStreamPlatformAndClose()
        }
    }

    /**
     * After these writes, hasUnsavedChanges returns false, because state and preferences now hold
     * the same three values.
     */
    fun saveSettingsAndClose() {
        youtubeDao.title = state.value.streamTitle
        youtubeDao.description = state.value.streamDescription
        youtubeDao.privacyStatus = state.value.streamTarget
        updateStreamPlatformAndClose()
    }

    fun onBackRequested() {
        when (hasUnsavedChanges()) {
            true -> {
                navigateOnDiscard = true
                navigator.showAlertDialog(DiscardChangesDialogConfig)
            }

            false -> navigateToYoutubeTarget()
        }
    }

    /**
     * True when any one field differs from its stored value. For example, a stored title "Live"
     * and a state title "Live!" give true even when description and privacy match.
     */
    private fun hasUnsavedChanges(): Boolean {
        return with(state.value) {
            streamTitle != youtubeDao.title ||
                    streamDescription != youtubeDao.description ||
                    streamTarget != youtubeDao.privacyStatus
        }
    }

    /**
     * Runs in a coroutine, so emitPlatform may suspend, and openUpgrade is called only after it
     * returns.
     */
    private fun updateStreamPlatformAndClose() = launch {
        platformController.emitPlatform(StreamService.YOUTUBE)
        navigator.openUpgrade()
    }

    private fun navigateToYoutubeTarget() {
        navigator.navigateToPlatform(StreamService.YOUTUBE)
    }

    fun updateStreamDescription(description: String) = launch {
        updateStateSuspended { it.copy(streamDescription = description) }
    }

    fun updateStreamTarget(target: PrivacyStatus2) = launch {
        updateStateSuspended { it.copy(streamTarget = target) }
    }

    fun updateStreamTitle(title: String) = launch {
        updateStateSuspended { it.copy(streamTitle = title) }
    }

    private fun observeYoutubeProfile() = launch {
        if (profileObserved) return@launch
        profileObserved = true
        observeYoutubeProfileDataUseCase
            .invoke(Unit)
            .collect { profile ->
                updateStateSuspended {
                    it.copy(
                        platformAvatar = AvatarSource.Youtube(avatar = profile.avatarUri),
                        profileIdentifier = profile.userIdentifier,
                    )
                }
            }
    }

    /**
     * Replaces only the three editable fields, so the avatar and identifier set by the profile
     * collector are kept.
     */
    private fun updateStreamData() = launch {
        updateStateSuspended { state ->
            state.copy(
                streamTitle = youtubeDao.title,
                streamDescription = youtubeDao.description,
                streamTarget = youtubeDao.privacyStatus,
            )
        }
    }

}
