/*
 * Drives a share-options screen. It keeps a view state with the lossless-export flag, the
 * selected-option flag and the installed-app flags. Each tap on a share or save option either
 * sends a ShowResult action for a target, shows an alert dialog, or navigates to an artwork step.
 * loadTrack must run before any handler that looks up the track, since trackId and actionSource
 * are lateinit. Most taps go through launchClosable, which opens the feedback form afterwards.
 * Save taps instead pass a storage-permission check that parks the export type until
 * resumePendingAction is called.
 */
package share.option

import android.Manifest

import app.audio.model.Track
import app.export2.ExportType
import app.fragment.StringResources
import app.media2.FeatureSupport
import app.mvi.MviConfig
import app.navigation2.Navigator
import app.network.NetworkChecker
import app.share.model.LaunchSource
import app.share.model.ShareTarget
import app.share.model.ShareType
import app.sharing.PackageChecker
import app.sharing.ShareAnalytics
import tracks.TrackSearch
import ui.permissions.PermissionsMonitor
import share.target.TargetType

import com.zalsalin.ap3.share.internal.InstagramNotInstalledAlertDialogConfig
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.AppSettingsDialogConfig
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.UploadNetworkConnectionError

import app.mvi.MviViewModel

internal class ShareOptionViewModel(
    mviConfig: MviConfig,
    private val fetchTrackByIdUseCase: TrackSearch,
    private val internetConnectionChecker: NetworkChecker,
    private val appPermissionsChecker: PermissionsMonitor,
    private val sdkVersionChecker: FeatureSupport,
    private val availableApps: PackageChecker,
    private val shareAnalytics: ShareAnalytics,
    private val navigator: Navigator
) : MviViewModel<ShareOptionViewState>(ShareOptionViewState.EMPTY, mviConfig) {

    /**
     * Set by loadTrack; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var trackId: String
    private lateinit var actionSource: LaunchSource
    private var pendingExportFormat: ExportType? = null
    /**
     * Ids already seen by this view model; add returns false on a repeat, so analytics and the
     * lossless lookup run once per id.
     */
    private val loadedTrackIds = mutableSetOf<String>()

    /**
     * Video tracks and tracks with an input artwork path go straight to continueBlock. Any other
     * track is sent to the share flow for addArtworkTarget instead, and no ShowResult action is
     * sent.
     */
    private suspend fun addArtworkToTrackOrContinue(
        addArtworkTarget: ShareTarget,
        continueBlock: suspend (Track) -> Unit
    ) {
        fetchTrackByIdUseCase.search(trackId).let { track ->
            if (track.isVideo || track.hasInputArtworkPath()) {
                continueBlock(track)
            } else {
                navigator.shareTrack(trackId, actionSource, ShareType.SHARE, addArtworkTarget)
            }
        }
    }

    /**
     * The feedback form opens after viewIntent returns on every branch, including the alert-dialog
     * and artwork-navigation ones, not only after a share result.
     */
    private fun launchClosable(viewIntent: suspend () -> Unit) {
        launch {
            viewIntent()
            navigator.openFeedbackForm()
        }
    }

    private suspend fun showShareProgress(targetType: TargetType) {
        transformImmediately { copy(isOptionSelected = true) }
        sendAction(ShareOptionAction.ShowResult(targetType))
    }

    private fun updateViewStateBasedOnTrackData() {
        launch {
            val track = fetchTrackByIdUseCase.search(trackId)
            transform { copy(showLosslessExport = track.isLossless) }
        }
    }

    private suspend fun validateStoragePermission(exportFormat: ExportType, continueBlock: suspend () -> Unit) {
        // On Pie or later the storage grant is not checked at all. The feedback form opens here
        // after continueBlock, so save taps get it the same way launchClosable gives it to other
        // taps.
        if (sdkVersionChecker.isPieOrLater() || appPermissionsChecker.isStorageGranted()) {
            continueBlock()
            navigator.openFeedbackForm()
        } else {
            // Remembered so the action can be resumed once the permission is granted
            pendingExportFormat = exportFormat
            sendAction(ShareOptionAction.RequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    fun loadTrack(trackId: String, actionSource: LaunchSource) {
        this.trackId = trackId
        this.actionSource = actionSource

        // For example, loadTrack("a") twice logs once, and loadTrack("b") then loadTrack("a")
        // switches trackId back to "a" without logging again.
        if (loadedTrackIds.add(trackId)) {
            shareAnalytics.logCustomShareSheetPresented(actionSource)
            updateViewStateBasedOnTrackData()
        }
    }

    fun onDolbySupportClick() = launchClosable {
        showShareProgress(TargetType.SHARE_TO_DOLBY)
    }

    fun onInstagramClick() = launchClosable {
        // Reads the flag written by updateAppInstalledState; until that runs, it keeps whatever
        // ShareOptionViewState.EMPTY holds.
        if (state.value.instagramEnabled) {
            addArtworkToTrackOrContinue(ShareTarget.INSTAGRAM) {
                showShareProgress(TargetType.INSTAGRAM)
            }
        } else {
            navigator.showAlertDialog(InstagramNotInstalledAlertDialogConfig)
        }
    }

    fun onMoreAudioAppsClick() = launchClosable {
        showShareProgress(TargetType.SHARE_TO_AUDIO_APPS)
    }

    fun onMoreVideoAppsClick() = launchClosable {
        addArtworkToTrackOrContinue(ShareTarget.SHARE_VIDEO) {
            showShareProgress(TargetType.SHARE_TO_VIDEO_APPS)
        }
    }

    fun onSaveAudioClick() = launch {
        validateStoragePermission(ExportType.AUDIO) { showShareProgress(TargetType.SAVE_AUDIO_FILE) }
    }

    fun onSaveVideoClick() = launch {
        // The permission is checked before the artwork step, so a missing grant stops the flow
        // before any track lookup.
        validateStoragePermission(ExportType.VIDEO) {
            addArtworkToTrackOrContinue(ShareTarget.SAVE_VIDEO) {
                showShareProgress(TargetType.SAVE_VIDEO_FILE)
            }
        }
    }

    fun onShareLosslessAudioClick() = launchClosable {
        showShareProgress(TargetType.SHARE_LOSSLESS_AUDIO)
    }

    fun onSoundCloudClick() = launchClosable {
        if (internetConnectionChecker.isOnline()) {
            showShareProgress(TargetType.SOUNDCLOUD)
        } else {
            navigator.showAlertDialog(UploadNetworkConnectionError)
        }
    }

    fun resumePendingAction() {
        // Does nothing when no save tap was waiting on the permission.
        when (pendingExportFormat) {
            ExportType.AUDIO -> onSaveAudioClick()
            ExportType.VIDEO -> onSaveVideoClick()
            else -> Unit
        }

        pendingExportFormat = null
    }

    fun showAppSettingsDialog() {
        navigator.apply {
            showAlertDialog(
                AppSettingsDialogConfig(
                    StringResources.appSettingsDialogTitle,
                    StringResources.appSettingsDialogMessage
                )
            )
        }
    }

    /**
     * Queries both packages and writes both flags in one state transform; calling it again
     * refreshes them.
     */
    fun updateAppInstalledState() {
        launch {
            transform {
                copy(
                    instagramEnabled = availableApps.isInstagramInstalled(),
                    facebookEnabled = availableApps.isFacebookInstalled(),
                )
            }
        }
    }
}
