/*
 * Backs a screen for editing a custom RTMP link and stream key, keeping the edits in the view
 * state until they are saved to RtmpPrefs. Closing or going back compares that state with the
 * stored values and shows a discard dialog when they differ, recording in discardPending which
 * path opened it. handleDialogResult reads that flag to pick the next screen, so it is only
 * meaningful after onClose or onBackPressed has set it. onDone normalizes and validates the link,
 * saves both fields only when both pass, then selects custom RTMP and opens the recorder.
 */
package app.livestream.rtmp

import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.platform.PlatformSource
import app.share.model.StreamService
import app.share.model.StreamService.CUSTOM_RTMP
import app.track.dao.RtmpPrefs
import app.uri.PathNormalizer
import app.uri.RtmpUriValidator
import com.zalsalin.dolbyon.livestream.common.dialog.DiscardChangesDialogConfig

class CustomRtmpStreamSettingsViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val customRtmpDao: RtmpPrefs,
    private val platformController: PlatformSource,
    private val adjustRtmpLinkUseCase: PathNormalizer,
    private val validateRtmpLinkUseCase: RtmpUriValidator,
) : MviViewModel<CustomRtmpStreamSettingsViewState>(CustomRtmpStreamSettingsViewState.default, mviConfig) {

    /**
     * Re-reads the stored values on every call, so any difference counts as unsaved, even trailing
     * spaces or a link the store would normalize.
     */
    private fun hasUnsavedChanges(): Boolean {
        val initialRtmpLink = customRtmpDao.getRtmpLink()
        val initialStreamKey = customRtmpDao.getRtmpStreamKey()

        return viewState.value.rtmpLink != initialRtmpLink || viewState.value.streamKey != initialStreamKey
    }

    private fun isStreamKeyFilled() = viewState.value.streamKey.isNotBlank()

    // True when the discard dialog was opened from back navigation rather than from closing
    private var discardPending = false

    /**
     * A confirmed discard after back navigation returns to the custom RTMP platform screen; after
     * onClose it selects custom RTMP and opens the recorder without saving the edits.
     */
    fun handleDialogResult() {
        launchAction {
            when {
                discardPending -> navigateToCustomRtmp()
                else -> updateStreamPlatformAndClose()
            }
        }
    }

    private fun navigateToCustomRtmp() {
        navigator.navigateToPlatform(CUSTOM_RTMP)
    }

    fun refreshStreamData() {
        launch {
            updateStreamData()
        }
    }

    /**
     * Overwrites any unsaved edits with the stored values and leaves both validity flags as they
     * were.
     */
    private fun updateStreamData() {
        launchAction {
            updateState {
                it.copy(
                    rtmpLink = customRtmpDao.getRtmpLink(),
                    streamKey = customRtmpDao.getRtmpStreamKey(),
                )
            }

        }
    }

    /**
     * Selecting CUSTOM_RTMP does nothing, leaving the current screen as it is.
     */
    fun onPlatformSelected(targetPlatform: StreamService) {
        when (targetPlatform) {
            StreamService.YOUTUBE -> navigator.swapFragments(true)
            StreamService.TWITCH -> navigator.swapFragmentsAnimated(true)
            CUSTOM_RTMP -> Unit
        }
    }

    fun onClose() {
        launchAction {
            if (hasUnsavedChanges()) {
                discardPending = false
                navigator.showAlertDialog(DiscardChangesDialogConfig)
            } else {
                updateStreamPlatformAndClose()
            }
        }
    }

    private fun updateStreamPlatformAndClose() {
        launchAction {
            platformController.emitPlatform(CUSTOM_RTMP)
            navigator.openRecorder()
        }
    }

    fun onDone() {
        launchAction {
            // The normalized link is the one validated and saved, while the view state keeps the
            // text as typed.
            val rtmpLink = adjustRtmpLinkUseCase.normalizePath(viewState.value.rtmpLink)
            val linkIsValid = validateRtmpLinkUseCase.checkRtmpUrl(rtmpLink)
            val keyIsFulfilled = isStreamKeyFilled()

            // The flags are written before the save check, so a failed field is marked even though
            // nothing is stored.
            updateState {
                it.copy(
                    rtmpLinkValid = linkIsValid,
                    streamKeyValid = keyIsFulfilled
                )
            }

            if (linkIsValid && keyIsFulfilled) {
                customRtmpDao.setRtmpLink(rtmpLink)
                customRtmpDao.setRtmpStreamKey(viewState.value.streamKey)

                updateStreamPlatformAndClose()
            }
        }
    }

    /**
     * Runs straight away rather than through launchAction, unlike onClose, so the flag is set
     * before the dialog is shown.
     */
    fun onBackPressed() {
        if (hasUnsavedChanges()) {
            discardPending = true
            navigator.showAlertDialog(DiscardChangesDialogConfig)
        } else {
            navigateToCustomRtmp()
        }
    }

    fun updateRtmpLink(link: String) {
        launchAction {
            updateState {
                it.copy(rtmpLink = link)
            }
        }
    }

    fun updateStreamKey(key: String) {
        launchAction {
            updateState {
                it.copy(streamKey = key)
            }
        }
    }
}
