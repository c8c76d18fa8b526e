package app.navigation2

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.share.model.LaunchSource
import app.share.model.OpenTarget
import app.share.model.ShareTarget
import app.share.model.ShareType
import app.share.model.StreamService
import app.ui.dialog.DialogConfig
import app.ui.snackbar.MessageSnackbar
import consent.popup.GdprPopupConfig
import tooltip.TooltipConfig
import com.zalsalin.dolbyon.artemis.exception.ArtemisException
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList

/**
 * Covers screen navigation, dialogs, sharing, export and import; the activity is supplied at
 * runtime through attachActivity.
 */
interface Navigator {

    fun openDrawer()

    fun attachActivity(activity: AppCompatActivity)

    /**
     * @return access to fragment manager to perform available operation on.
     */
    fun getFragmentHost(): FragmentHost

    /**
     * Emits callbacks that each expect an AppCompatActivity to be applied to.
     */
    fun observeActivityChanges(): Observable<(activity: AppCompatActivity) -> Unit>

    fun goBack()

    /**
     * Pick a file from filesystem.
     * @param [initialUri] - uri representing initially selected directory or file path.
     */
    fun pickFile(initialUri: Uri?): Single<Uri>

    fun handleBackStack(fragmentManager: FragmentManager): Boolean

    /**
     * Performs navigation to the external resources.
     *
     * @return [True] if URI was successfully handled, [False] otherwise.
     */
    fun openUrlResource(@StringRes urlResId: Int): Boolean

    /**
     * Performs navigation to the given external [url].
     *
     * @return [True] if URI was successfully handled, [False] otherwise.
     */
    fun openExternalUrl(url: String): Boolean

    fun openDeviceSetup()

    fun openStart()

    fun openImport()

    fun closeDialog()

    fun openFeedback()

    fun openWebView()

    fun openStore()

    fun openWelcome()

    fun openRegistration()

    fun openLogin()

    fun openHub()

    fun closeScreen()

    fun openHome()

    fun openProfile()

    fun openEditor()

    fun openPlayer()

    fun openMixer()

    fun openExport()

    fun openPricing()

    fun openPlans()

    fun openUpgrade()

    fun openSignIn()

    fun openOnboarding()

    fun openAccount()

    fun openSplash()

    fun openMain()

    fun openNotifications()

    /**
     * Handles any incoming Intent that might contain some info.
     */
    fun handleIntent(intent: Intent?)

    fun openCompose()

    fun openMessages()

    fun openSupport()

    fun openSearch()

    fun openHelp()

    fun openFeedbackForm()

    fun openTips()

    fun openFaq()

    fun openAbout()

    fun openPrivacyPolicy()

    fun openLicense()

    fun openCredits()

    fun openLegal()

    fun openSettings()

    fun openRegion()

    fun openStatus()

    fun openLanguage()

    fun openPrivacySettings()

    fun openTutorial()

    fun openExportSettings()

    fun openRecordings()

    fun openLibrary()

    fun openDownloads()

    fun openRecorder()

    fun openSessions()

    fun openCollections()

    fun openTrending()

    fun openExplore()

    /**
     * The animation location is a raw IntArray; nothing in this signature fixes its length.
     */
    fun openTrackPlayer(track: Parcelable, animationLocation: IntArray, soundMarkSize: Int, withAutoplay: Boolean)

    /**
     * The path is nullable, so implementations must accept null.
     */
    fun openFile(filePath: String?)

    fun openTrackActions(trackId: String, actionSource: LaunchSource)

    fun shareTrack(trackId: String, actionSource: LaunchSource, actionType: ShareType, shareTarget: ShareTarget)

    fun shareTrackByEmail(trackId: String, isVideo: Boolean, email: String)

    /**
     * Share track to SoundCloud.
     */
    fun shareToSoundCloud(trackId: String, isVideo: Boolean, actionSource: LaunchSource, soundCloudAction: String)

    /**
     * The output location is a String here, while pickFile and requestFileUri deliver a Uri.
     */
    fun exportTrack(trackId: String, isVideo: Boolean, isLossless: Boolean, isArtwork: Boolean, outputUri: String?)

    /**
     * Every argument is required here; tracksIds is a java.util.ArrayList rather than a List, as
     * in the bulk dialog below.
     */
    fun exportTracks(
        tracksIds: ArrayList<String>,
        actionSource: LaunchSource,
        targetTypeValue: String,
        isHighExportingQuality: Boolean,
        exportProgressState: String,
        exportSessionId: String
    )

    /**
     * Only ids, source and target type are required; size defaults to 0.0, quality to false, and
     * progress state and session id to null.
     */
    fun showShareBulkProgressDialog(
        tracksIds: ArrayList<String>,
        actionSource: LaunchSource,
        targetTypeValue: String,
        totalTracksSize: Double = 0.0,
        isHighExportingQuality: Boolean = false,
        exportProgressState: String? = null,
        exportSessionId: String? = null
    )

    fun showConfigDialog(config: MessageSnackbar)

    fun showRenameDialog(trackId: String, oldTitle: String, oldTags: String, soundMarkPath: String, renameSource: LaunchSource)

    /** Import passed URIs. */
    fun importTracks(uris: List<Uri>, importSource: OpenTarget)

    fun sendEmail(to: String, subject: String, body: String): Boolean

    fun setDeviceMuted(deviceMuted: Boolean)

    fun setRecordingState(isRecording: Boolean)

    fun setVideoMode(isVideo: Boolean)

    fun setBackEnabled(swapFragments: Boolean)

    fun openTweaks()

    fun finishActivity()

    fun showAlertDialog(config: AlertDialogConfig)

    fun swapFragments(swapFragments: Boolean)

    fun swapFragmentsAnimated(swapFragments: Boolean)

    fun showBanner(config: TooltipConfig)

    fun showPrivacyPopup(gdprPopupConfig: GdprPopupConfig)

    fun showGdprPopup(gdprPopupConfig: GdprPopupConfig, isNewsletterRetry: Boolean)

    fun showCysaFenInfo(cysaFenInfoConfig: DialogConfig)

    fun openWhatsNew()

    fun openDynamicsSettings()

    fun openRedeem()

    fun openStreamSettings()

    fun openPermissions()

    fun openNewsletter()

    fun openCamera()

    fun navigateToPlatform(selectedPlatform: StreamService?)

    /**
     * Defaults to null, so callers may omit a platform.
     */
    fun navigateToLiveStreamingRecording(targetPlatform: StreamService? = null)

    /**
     * The caller supplies the lookup: it gets a track id that may be null, plus a navigate
     * callback that accepts a track that may also be null.
     */
    fun navigateToTrackFromUri(uri: Uri?, getTrackAndNavigate: (trackId: String?, navigate: (track: Parcelable?) -> Unit) -> Unit)

    fun openTrackEditor(trackId: String, isVideo: Boolean)

    /**
     * Takes a plain file name and returns the same result type as pickFile.
     */
    fun requestFileUri(name: String): Single<Uri>

    fun closeFilter()

    fun dismissHint()

    fun openShareTrack(trackId: String, title: String, audioPath: String?, isVideo: Boolean, actionSource: LaunchSource)

    /** Starts the app again from its launcher screen, dropping the screens now open. */
    fun restartApp()

    /** The email popup that starts sharing a track to the in-app upload. */
    fun showDolbyEmailScreen(trackId: String, isVideo: Boolean)

    /** The popup that asks where an exported file goes (custom folder, one-time folder). */
    fun showExportConfirmation(isVideo: Boolean)

    /** The share destination picker for one track. */
    fun showShareTargetPicker(trackId: String, actionSource: LaunchSource)

    fun onExportScreenOpened()

    fun onExportScreenClosed()

    /** Drops the share screens still open once an export ends. */
    fun resetShareFlow()
    /** Shows the SoundCloud sign-in screen. */
    fun showSoundCloudLogin()

    /** Shows the popup that explains lossless audio once it is switched on. */
    fun showLosslessAudioPopup()
    /** Share options of one track (the destinations the track can be shared to). */
    fun showShareOptions(trackId: String, actionSource: LaunchSource, shareType: ShareType, shareTarget: ShareTarget?)
    /** Tells the user that audio or camera capture failed. */
    fun showCaptureError(error: ArtemisException)
    /** First-run information about live streaming, shown over the live screen. */
    fun showLivestreamWelcomePopup()
    /** Leaves the live screen. */
    fun closeLivestream()
    /** Leaves the mailing list screen. */
    fun openTutorials()
}
