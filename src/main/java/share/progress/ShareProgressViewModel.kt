/*
 * Runs one export of a track and then delivers the result in the way the target type selects: a
 * share sheet, a share intent for a single app package, a file saved to device storage, or a
 * SoundCloud upload. initialize must be called first. It stores the track id, launch source and
 * target type, then launches the export flow and a separate progress collector that writes sampled
 * percentages into the view state. For save targets, a resolver decides whether an output uri
 * comes from a stored user directory or a file chooser, or whether only the confirmation popup is
 * shown. Export and delivery failures are logged to analytics and shown in an alert, and the
 * export flow closes the screen when it ends.
 */
package share.progress

import android.net.Uri
import app.export3.ExportLogUseCase
import app.export3.ResetExportDirectoryUseCase
import app.export3.UpdateExportDirectoryUriUseCase
import app.mvi.MviConfig
import app.navigation2.CancelledException
import app.navigation2.Navigator
import app.sharing.ShareAnalytics
import app.share.model.LaunchSource
import app.soundcloud.SharingAction
import app.state.DebugExportState
import app.storage4.ScopeStorageManager
import app.mvi.MviViewModel
import kotlinx.coroutines.rx2.await
import export.status.ExportAnalyticsTracker
import export.status.ExportStatus
import app.logging.Logger
import share.mapping.getAppName
import share.mapping.getStatusSubtitleResId
import share.mapping.toDestination
import share.mapping.toExportType
import share.progress2.AppPackageShareIntentUseCase
import share.progress2.AppPackageShareIntentUseCase.Input as AppPackageShareInput
import share.progress2.ContentUriFileInfoUseCase
import share.progress2.ContentUriFileInfoUseCase.Output as ContentUriFileInfo
import share.progress2.ExportDestinationResolver
import share.progress2.ExportDestinationResolver.ExportDestination
import share.progress2.ExportFileNameUseCase
import share.progress2.ExportFileNameUseCase.Input as ExportFileNameInput
import share.progress2.ExportProgressSource
import share.progress2.NativeShareIntentUseCase
import share.progress2.NativeShareIntentUseCase.Input as NativeShareInput
import share.progress2.SaveTrackToUriUseCase
import share.progress2.SaveTrackToUriUseCase.Input as SaveTrackInput
import share.progress2.StopExportTrackUseCase
import share.progress2.TrackAnalyticsDataUseCase
import share.progress2.TrackAnalyticsDataUseCase.Input as TrackAnalyticsInput
import snackbar.ShareSnackBarConfigFactory
import share.target.TargetType
import lanvinor.ShareTargetEvent
import com.zalsalin.ap3.export.dialog.ExportToForbiddenDirectoryDialogConfig
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCase
import com.zalsalin.ap3.share.internal.SharingFailedAlertDialogConfig
import com.zalsalin.ap3.share.progress.domain.StartExportTrackUseCase
import com.zalsalin.ap3.share.progress.domain.StartExportTrackUseCase.Input as ExportInput
import com.zalsalin.sessions.common.dialog.FileChooserNotFoundDialogConfig
import java.util.concurrent.CancellationException

/**
 * View state starts from ShareProgressViewState.default and is changed only through
 * runInTransaction. Everything else the flows need lives in the lateinit and lazy fields below,
 * which initialize fills.
 */
internal class ShareProgressViewModel(
    mviConfig: MviConfig,
    private val generateTrackNameUseCase: ExportFileNameUseCase,
    private val generateOutputFileUriUseCase: GenerateOutputFileUriUseCase,
    private val selectExportUriSourceUseCase: ExportDestinationResolver,
    private val resetExportDirectoryUriUseCase: ResetExportDirectoryUseCase,
    private val startExportTrackUseCase: StartExportTrackUseCase,
    private val stopExportTrackUseCase: StopExportTrackUseCase,
    private val observeExportProgressUseCase: ExportProgressSource,
    private val saveTrackToSelectedUriUseCase: SaveTrackToUriUseCase,
    private val fetchAppPackageShareIntentUseCase: AppPackageShareIntentUseCase,
    private val fetchNativeShareIntentUseCase: NativeShareIntentUseCase,
    private val fetchLocationDataFromUriUseCase: ContentUriFileInfoUseCase,
    private val fetchTrackAnalyticsDataUseCase: TrackAnalyticsDataUseCase,
    private val checkAccessToUriDirectoryUseCase: ExportLogUseCase,
    private val updateExportDirectoryUriUseCase: UpdateExportDirectoryUriUseCase,
    private val shareSnackBarConfigFactory: ShareSnackBarConfigFactory,
    private val shareAnalytics: ShareAnalytics,
    private val exportAnalytics: ExportAnalyticsTracker,
    private val navigator: Navigator,
    private val scopeStorageManager: ScopeStorageManager,
) : MviViewModel<ShareProgressViewState>(
    initialState = ShareProgressViewState.default,
    mviConfig = mviConfig
) {

    /**
     * Reading any of these before initialize throws UninitializedPropertyAccessException, so every
     * public entry point assumes initialize already ran.
     */
    private lateinit var trackId: String
    private lateinit var actionSource: LaunchSource
    private lateinit var targetType: TargetType

    /**
     * Computed from targetType on first read and then cached. It must not be read before
     * initialize, and a second initialize with a different target type would not change it.
     * destination is derived from format in the same cached way.
     */
    private val format by lazy { targetType.toExportType() }
    private val destination by lazy { format.toDestination() }

    /**
     * Assigned only in startExportingIfPossible, on the save-to-storage path. saveToUserDirectory
     * reads it, so that path needs a successful uri lookup first.
     */
    private lateinit var userOutputUri: Uri

    fun initialize(
        trackId: String,
        actionSource: LaunchSource,
        targetType: TargetType
    ) {
        this.trackId = trackId
        this.actionSource = actionSource
        this.targetType = targetType

        // The fields must be assigned before these launches, because both coroutines read trackId
        // and targetType.
        setupTrackExportProcess()
        observeExportProgress()
    }

    private fun setupTrackExportProcess() {
        launch {
            // Save targets need an output location before exporting can start. Every other target
            // starts exporting straight away.
            when (targetType) {
                TargetType.SAVE_AUDIO_FILE,
                TargetType.SAVE_VIDEO_FILE -> handleExportToDeviceStorage()

                else -> startTrackExportingProcess()
            }
        }
    }

    private fun showForbiddenDirectoryDialog() {
        navigator.showAlertDialog(config = ExportToForbiddenDirectoryDialogConfig)
    }

    fun showFileChooserNotFound() {
        navigator.showAlertDialog(config = FileChooserNotFoundDialogConfig)
    }

    /**
     * Builds the export type from targetType directly, giving the same value as format, and
     * returns the file extension and artwork path used in analytics events.
     */
    private suspend fun fetchTrackAnalyticsData() = fetchTrackAnalyticsDataUseCase.fetchAnalyticsData(
        TrackAnalyticsInput(
            trackId = trackId,
            exportFormat = targetType.toExportType()
        )
    )

    /**
     * Shows the saved file's name, path and open intent through a config dialog. isNavigable is
     * passed through from the uri lookup.
     */
    private fun showExportResult(output: ContentUriFileInfo) {
        navigator.showConfigDialog(
            config = shareSnackBarConfigFactory.create(
                name = output.fileName,
                path = output.filePath,
                intent = output.fileIntent,
                isNavigable = output.isNavigable,
            )
        )
    }

    private fun showCompletionDialog() {
        // Only sets the navigator's video mode from format. This is the whole handling of the
        // CONFIRMATION_POPUP destination, so no export starts on that path.
        navigator.setVideoMode(isVideo = format.isVideo())
    }

    /**
     * Runs alongside the export. Each sampled value replaces progressPercent, so the view state
     * always shows the latest sample.
     */
    private fun observeExportProgress() {
        launch {
            observeExportProgressUseCase
                .sampleProgress(trackId)
                .collect { value ->
                    runInTransaction {
                        copy(progressPercent = value)
                    }
                }
        }
    }

    private fun reportExportStatus(status: ExportStatus) {
        exportAnalytics.trackExportStatus(status = status, isVideo = format.isVideo())
    }

    /**
     * Builds the file name first, then asks the supplied lambda for a uri. Only a successful
     * lookup starts the export, and any exception from the lambda goes to handleExportError
     * instead.
     */
    private suspend fun startExportingIfPossible(
        generateOutputUri: suspend (trackName: String) -> Uri
    ) {
        val trackName = generateTrackNameUseCase.buildExportFileName(
            ExportFileNameInput(trackId = trackId, exportFormat = format)
        )
        // Only failures while obtaining the output uri are routed to the export error handling
        runCatching {
            userOutputUri = generateOutputUri(trackName)
        }.onSuccess {
            startTrackExportingProcess()
        }.onFailure {
            handleExportError(it)
        }
    }

    /**
     * Resolves a uri inside the stored directory for this destination. If access to that directory
     * is refused, the use case throws IllegalUriAccessException, which handleExportError turns
     * into the forbidden-directory flow.
     */
    private suspend fun startExportingToUserDirectory() {
        startExportingIfPossible { trackName ->
            generateOutputFileUriUseCase
                .generateOutputFileUri(
                    GenerateOutputFileUriUseCase.Input(
                        fileName = trackName,
                        directoryType = destination
                    )
                )
        }
    }

    /**
     * Suspends until the navigator's Rx request for a file uri completes. An error from that
     * request is rethrown by await and routed to handleExportError.
     */
    private suspend fun startExportingToOneTimeDirectory() {
        startExportingIfPossible { trackName ->
            navigator.requestFileUri(name = trackName).await()
        }
    }

    private suspend fun handleExportToDeviceStorage() {
        // The three branches cover every ExportDestination value.
        when (selectExportUriSourceUseCase.resolve(format)) {
            ExportDestination.USER_DIRECTORY -> startExportingToUserDirectory()
            ExportDestination.FILE_CHOOSER -> startExportingToOneTimeDirectory()
            ExportDestination.CONFIRMATION_POPUP -> showCompletionDialog()
        }
    }

    fun chooseCustomDirectory(contentUri: Uri) {
        launch {
            // The access check decides which branch runs. A granted directory is saved and used,
            // while a refused one is cleared and a dialog is shown.
            val isAccessGranted = checkAccessToUriDirectoryUseCase(
                uri = contentUri
            )

            if (isAccessGranted)
                handleCorrectDirectorySelected(contentUri)
            else
                handleForbiddenDirectorySelected()
        }
    }

    private suspend fun handleCorrectDirectorySelected(
        contentUri: Uri
    ) {
        reportExportStatus(ExportStatus.SUCCESS)
        // The directory must be stored before startExportingToUserDirectory, because that step
        // builds the output uri from the stored directory for destination.
        updateExportDirectoryUriUseCase(
            UpdateExportDirectoryUriUseCase.Input(
                contentUri = contentUri,
                directoryType = destination
            )
        )
        startExportingToUserDirectory()
    }

    private suspend fun handleForbiddenDirectorySelected() {
        reportExportStatus(ExportStatus.FORBIDDEN_DIRECTORY)
        // Clearing the stored directory keeps the next save attempt from reusing a directory that
        // was just refused.
        resetExportDirectoryUriUseCase(type = destination)
        showForbiddenDirectoryDialog()
    }

    /**
     * Shows the target-specific header and the content, then runs the export, which returns a
     * Result. mapCatching runs the delivery step only when the export succeeded and also catches
     * exceptions thrown by that step, so both kinds of failure reach handleFileExportFailure.
     * close runs afterwards in every case, including after a failure alert has been shown.
     */
    private suspend fun startTrackExportingProcess() = runInTransaction {
        copy(
            headerRes = targetType.getStatusSubtitleResId(),
            isContentVisible = true
        )
    }.also {
        startTrackExportProcess().mapCatching {
            handleExportByTargetType()
        }.onFailure {
            handleFileExportFailure(it)
        }
        close()
    }

    /**
     * Dolby export is always turned off on this screen.
     */
    private suspend fun startTrackExportProcess() = startExportTrackUseCase(
        ExportInput(
            trackId = trackId,
            exportFormat = targetType.toExportType(),
            dolbyExport = false
        )
    )

    /**
     * Target types not listed here still export, but nothing more happens before the screen
     * closes.
     */
    private suspend fun handleExportByTargetType() = when (targetType) {
        TargetType.SHARE_TO_AUDIO_APPS,
        TargetType.SHARE_TO_VIDEO_APPS,
        TargetType.SHARE_LOSSLESS_AUDIO -> shareToUserApps()

        // The share intent is limited to this one app package, and the target type supplies the
        // sharing name.
        TargetType.FACEBOOK -> shareToApplication("com.facebook.katana")

        TargetType.INSTAGRAM -> shareToApplication("com.instagram.android")

        TargetType.SAVE_AUDIO_FILE,
        TargetType.SAVE_VIDEO_FILE -> saveToUserDirectory()

        TargetType.SOUNDCLOUD ->
            navigator.shareToSoundCloud(trackId, format.isVideo(), actionSource, SharingAction.UPLOAD.action)

        else -> Unit
    }

    private suspend fun shareToUserApps() {
        // The share sheet event is logged before the intent is built, so it is still recorded if
        // building the intent fails.
        shareAnalytics.logShareSheetPresented(actionSource = actionSource)
        val intent = fetchNativeShareIntentUseCase.createNativeShareIntent(
            NativeShareInput(
                tracksIds = listOf(trackId),
                actionSource = actionSource,
                sharingType = targetType.getAppName(),
                exportFormat = targetType.toExportType(),
            )
        )
        navigator.handleIntent(intent = intent)
    }

    private suspend fun shareToApplication(appPackage: String) {
        val intent = fetchAppPackageShareIntentUseCase.createShareIntent(
            input = AppPackageShareInput(
                trackId = trackId,
                actionSource = actionSource,
                exportFormat = targetType.toExportType(),
                sharingType = targetType.getAppName(),
                packageName = appPackage
            ),
        )
        navigator.handleIntent(intent = intent)
    }

    /**
     * Writes the exported track to the chosen uri, then reads that uri's file info for the result
     * dialog. A throw from either step reaches handleFileExportFailure through mapCatching.
     */
    private suspend fun saveToUserDirectory() {

        saveTrackToSelectedUriUseCase.invoke(
            SaveTrackInput(trackId = trackId, outputUri = userOutputUri)
        )
        val fileData = fetchLocationDataFromUriUseCase.getFileInfo(
            contentUri = userOutputUri,
        )
        showExportResult(output = fileData)
    }

    /**
     * Debug stops and coroutine cancellation end the flow without an alert. Any other failure is
     * logged, and its message, or an empty string when the message is null, goes to analytics
     * together with the track's extension and artwork path.
     */
    private suspend fun handleFileExportFailure(throwable: Throwable): Unit = when (throwable) {
        is DebugExportState.DebugExportStopped,
        is CancellationException -> Unit

        else -> {
            Logger.d(throwable)
            val analyticsData = fetchTrackAnalyticsData()
            shareAnalytics.logShareFailed(
                actionSource = actionSource,
                exportFormat = targetType.toExportType(),
                sharingType = targetType.getAppName(),
                errorMessage = throwable.message.orEmpty(),
                fileExtension = analyticsData.fileExtension,
                artworkPath = analyticsData.artworkPath,
            )
            navigator.showAlertDialog(config = SharingFailedAlertDialogConfig)
        }
    }

    fun cancel() {
        // Only reports the cancel status and closes the screen. The running export is stopped only
        // in onCancelClick.
        reportExportStatus(status = ExportStatus.CANCEL)
        close()
    }

    fun handleLanviNorResult(result: ShareTargetEvent) {
        launch {
            when (result) {
                // SET_CUSTOM_DIRECTORY only clears the stored directory for this destination and
                // does not start an export. Events not listed are ignored.
                ShareTargetEvent.SET_CUSTOM_DIRECTORY -> resetExportDirectoryUriUseCase(destination)
                ShareTargetEvent.SET_ONE_TIME_DIRECTORY -> startExportingToOneTimeDirectory()
                ShareTargetEvent.CANCEL -> close()
                else -> Unit
            }
        }
    }

    fun onCancelClick() {
        launch {

            // The output uri only exists for exports to device storage
            if (::userOutputUri.isInitialized) {
                scopeStorageManager.isDirectory(
                    contentUri = userOutputUri
                )
            }
            // Logs a share-completed event with the track's analytics data before stopping the
            // export.
            val fileData = fetchTrackAnalyticsData()

            shareAnalytics.logShareCompleted(
                actionSource = actionSource,
                exportFormat = targetType.toExportType(),
                sharingType = targetType.getAppName(),
                fileExtension = fileData.fileExtension,
                artworkPath = fileData.artworkPath,
            )

            // A failure to stop is only logged, and the screen closes whether or not stopping
            // succeeded.
            stopExportTrackUseCase
                .invoke(input = trackId)
                .onFailure { Logger.d(it) }
                .also { close() }
        }
    }

    fun resetForbiddenCustomDirectory() {
        // Clears the stored directory for the current destination and does nothing else.
        launch {
            resetExportDirectoryUriUseCase(destination)
        }
    }

    private suspend fun handleExportError(throwable: Throwable) {
        Logger.d(throwable)
        // A RuntimeException whose cause is a CancelledException closes the screen without an
        // alert. IllegalUriAccessException is matched by equality with a single shared instance
        // and leads to the forbidden-directory flow. Any other error shows the sharing-failed
        // alert and then closes the screen.
        if (throwable is RuntimeException && throwable.cause is CancelledException) {
            close()
        } else if (throwable == GenerateOutputFileUriUseCase.IllegalUriAccessException) {
            handleForbiddenDirectorySelected()
        } else {
            navigator.showAlertDialog(config = SharingFailedAlertDialogConfig)
            close()
        }
    }

    fun close() {
        // Every path that ends the screen goes through this call.
        navigator.closeScreen()
    }
}
