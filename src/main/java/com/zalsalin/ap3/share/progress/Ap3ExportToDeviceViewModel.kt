/*
 * Runs an export of one or more tracks to device storage, starting from initWith, which stores the
 * request and builds a fresh set of use cases for each track. Several tracks skip the resolver:
 * the user picks a directory and one background copy is queued for all of them. A single track
 * goes where the resolver says: the saved directory, a one-time file chooser, or a popup whose
 * answer comes back through handleLanviNorResult. Each single-track path builds a file name, gets
 * an output Uri, queues a WorkManager copy and watches it until it ends, then shows a location
 * snackbar or logs the failure and dismisses. Every other method reads lateinit state, so initWith
 * must run first.
 */
package com.zalsalin.ap3.share.progress

import export.status.ExportAnalyticsTracker
import export.status.ExportStatus
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zalsalin.ap3.export.dialog.ExportToForbiddenDirectoryDialogConfig
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCase
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCaseForCustomDirectory
import com.zalsalin.ap3.share.internal.SharingFailedAlertDialogConfig
import app.mvi.MviConfig
import lanvinor.ShareTargetEvent
import app.export3.ResetExportDirectoryUseCase
import app.export2.ExportType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import app.logging.Logger
import share.mapping.toDestination
import media.source.MediaType
import app.share.model.LaunchSource
import app.navigation2.CancelledException
import app.navigation2.Navigator
import app.sharing.ShareAnalytics
import snackbar.ShareSnackBarConfigFactory
import app.state.DebugExportState
import tracks.TrackSearch
import share.progress2.ContentUriFileInfoUseCase
import share.progress2.ExportDestinationResolver
import share.progress2.ExportDestinationResolver.ExportDestination.CONFIRMATION_POPUP
import share.progress2.ExportDestinationResolver.ExportDestination.FILE_CHOOSER
import share.progress2.ExportDestinationResolver.ExportDestination.USER_DIRECTORY
import share.progress2.ExportFileNameUseCase
import share.progress2.SaveTrackToUriUseCase
import share.progress2.TrackAnalyticsDataUseCase
import app.mvi.MviViewModel
import java.util.concurrent.CancellationException

/**
 * The factory lambdas are called once per track, so no two tracks share a use case instance.
 */
internal class Ap3ExportToDeviceViewModel(
    mviConfig: MviConfig,
    private val getGenerateTrackNameUseCase: () -> ExportFileNameUseCase,
    private val getGenerateOutputFileUriUseCase: () -> GenerateOutputFileUriUseCase,
    private val getGenerateOutputFileUriUseCaseForCustomDirectory: () -> GenerateOutputFileUriUseCaseForCustomDirectory,
    private val selectExportUriSourceUseCase: ExportDestinationResolver,
    private val resetExportDirectoryUriUseCase: ResetExportDirectoryUseCase,
    private val getSaveTrackToSelectedUriUseCase: () -> SaveTrackToUriUseCase,
    private val getFetchTrackByIdUseCase: () -> TrackSearch,
    private val fetchLocationDataFromUriUseCase: ContentUriFileInfoUseCase,
    private val fetchTrackAnalyticsDataUseCase: TrackAnalyticsDataUseCase,
    private val shareSnackBarConfigFactory: ShareSnackBarConfigFactory,
    private val shareAnalytics: ShareAnalytics,
    private val exportAnalytics: ExportAnalyticsTracker,
    private val navigator: Navigator,
    private val workManager: WorkManager,
) : MviViewModel<Ap3ExportToDeviceViewState>(Ap3ExportToDeviceViewState.EMPTY, mviConfig) {

    /**
     * Set only by initWith; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tracksIds: List<String>
    private lateinit var actionSource: LaunchSource
    private lateinit var userOutputUris: List<Uri>

    /**
     * These maps are filled by registerTrack and emptied in onCleared. When a lookup finds no
     * entry, the track is skipped or the export path fails, depending on the caller.
     */
    private val generateTrackNameByTrackId = mutableMapOf<String, ExportFileNameUseCase>()
    private val outputUriByTrackId = mutableMapOf<String, GenerateOutputFileUriUseCase>()
    private val customDirectoryUseCaseByTrackId =
        mutableMapOf<String, GenerateOutputFileUriUseCaseForCustomDirectory>()
    private val saveUseCaseByTrackId = mutableMapOf<String, SaveTrackToUriUseCase>()
    private val fetchUseCaseByTrackId = mutableMapOf<String, TrackSearch>()

    /**
     * Defaults only; initWith replaces both before any export step reads them.
     */
    private var exportFormat: ExportType = ExportType.LOSSLESS_AUDIO
    private var isHighExportQuality: Boolean = true

    /**
     * A track id that appears twice overwrites the earlier instances, so the maps keep one entry
     * per id.
     */
    private fun registerTrack(trackId: String) {
        generateTrackNameByTrackId[trackId] = getGenerateTrackNameUseCase()
        outputUriByTrackId[trackId] = getGenerateOutputFileUriUseCase()
        saveUseCaseByTrackId[trackId] = getSaveTrackToSelectedUriUseCase()
        fetchUseCaseByTrackId[trackId] = getFetchTrackByIdUseCase()
        customDirectoryUseCaseByTrackId[trackId] =
            getGenerateOutputFileUriUseCaseForCustomDirectory()
    }

    // Derived from the export format that is set at first use.
    private val mediaType: MediaType by lazy { exportFormat.toDestination() }

    /**
     * Picks a format per track from the requested one. For example, a video track with VIDEO
     * requested stays VIDEO. A lossless track with LOSSLESS_AUDIO at high quality stays
     * LOSSLESS_AUDIO, but a non-lossless track gets AUDIO. When no track is found, the requested
     * format is returned unchanged.
     */
    private suspend fun getExportingFormat(trackId: String): ExportType {
        val track = fetchUseCaseByTrackId[trackId]?.search(trackId)

        if (track == null) {
            return exportFormat
        }

        return if (track.isVideo && exportFormat == ExportType.VIDEO) {
            ExportType.VIDEO
        } else {
            if (track.isLossless && isHighExportQuality) {
                ExportType.LOSSLESS_AUDIO
            } else {
                ExportType.AUDIO
            }
        }
    }

    private suspend fun handleExportToDeviceStorage() {
        // More than one track never reaches the resolver; bulk export always goes through a
        // directory picker.
        if (tracksIds.size > 1) {
            startBulkExportingToDirectory()
            return
        }

        // A destination that matches none of the three cases falls through and the screen stays
        // open.
        when (selectExportUriSourceUseCase.resolve(exportFormat)) {
            USER_DIRECTORY -> startExportingToUserDirectory()
            CONFIRMATION_POPUP -> showLanviNorPopup()
            FILE_CHOOSER -> startExportingToOneTimeDirectory()
            else -> {}
        }
    }

    /**
     * Only reached from CopyProgressCollector, which watches single-track copies only, so single()
     * finds exactly one id. Stop and cancellation errors end here without logging or analytics.
     */
    private suspend fun handleFileExportFailure(error: Throwable) {
        if (error is DebugExportState.DebugExportStopped || error is CancellationException) {
            return
        }

        Logger.error(error)

        val trackId = tracksIds.single()
        // Analytics data is looked up with the requested format, not the per-track one from
        // getExportingFormat.
        val data = fetchTrackAnalyticsDataUseCase.fetchAnalyticsData(
            TrackAnalyticsDataUseCase.Input(
                trackId,
                exportFormat
            )
        )

        shareAnalytics.logShareFailed(
            actionSource = actionSource,
            exportFormat = exportFormat,
            sharingType = "",
            errorMessage = error.message.orEmpty(),
            fileExtension = data.fileExtension,
            artworkPath = data.artworkPath
        )
    }

    /**
     * The steps run in order: record the status, forget the saved directory for this mediaType so
     * it is not reused, then tell the user.
     */
    private suspend fun handleForbiddenDirectorySelected() {
        logExportStatus(ExportStatus.FORBIDDEN_DIRECTORY)
        resetExportDirectoryUriUseCase.invoke(mediaType)
        showForbiddenDirectoryDialog()
    }

    /**
     * Three outcomes: a wrapped CancelledException dismisses quietly, the illegal-access object
     * resets the saved directory and shows its dialog, and anything else shows the generic
     * sharing-failed alert and dismisses.
     */
    private suspend fun handleError(throwable: Throwable) {
        Logger.error(throwable)
        when {
            throwable is RuntimeException && throwable.cause is CancelledException -> {
                sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
            }

            // This is an equality check against a single exception object, not a type check.
            throwable == GenerateOutputFileUriUseCase.IllegalUriAccessException -> {
                handleForbiddenDirectorySelected()
            }

            else -> {
                navigator.showAlertDialog(SharingFailedAlertDialogConfig)
                sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
            }
        }
    }

    /**
     * The video flag comes from the requested format, so a per-track downgrade to AUDIO is not
     * reflected here.
     */
    private fun logExportStatus(status: ExportStatus) {
        exportAnalytics.trackExportStatus(status, exportFormat.isVideo())
    }

    /**
     * Watches the unique work named from the session id that enqueueCopy returned. collect returns
     * only when the flow completes or the coroutine is cancelled, so callers stay suspended until
     * then.
     */
    private suspend fun observeCopyProgress(sessionId: String, uri: Uri) {
        workManager
            .getWorkInfosForUniqueWorkFlow("copy_session_$sessionId")
            .collect(
                CopyProgressCollector(uri)
            )
    }

    private suspend fun showLanviNorPopup() {
        sendAction(Ap3ExportToDeviceSideEffect.ShowLanviNorPopup(exportFormat.isVideo()))
    }

    /**
     * A null Uri does nothing: nothing is queued and nothing is observed.
     */
    private suspend fun startCopy(trackId: String, userOutputUri: Uri?) {
        if (userOutputUri != null) {
            // Queues one track on its own with isBulkExport false, then watches that session until
            // it reports a result.
            val sessionId = CopyCoordinatorWorker.enqueueCopy(
                workManager = workManager,
                trackIds = listOf(trackId),
                directoryUri = userOutputUri,
                isHighExportQuality = isHighExportQuality,
                isBulkExport = false,
                exportFormat = exportFormat,
                actionSource = actionSource,
            )
            observeCopyProgress(sessionId, userOutputUri)
        }
    }

    private fun showForbiddenDirectoryDialog() {
        navigator.showAlertDialog(ExportToForbiddenDirectoryDialogConfig)
    }

    /**
     * Dismiss is sent from a separate coroutine so the snackbar dialog is requested without
     * waiting for it.
     */
    private fun showLocationSnackBar(data: ContentUriFileInfoUseCase.Output) {
        launch {
            sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
        }
        navigator.showConfigDialog(
            shareSnackBarConfigFactory.create(
                data.fileName,
                data.filePath,
                data.fileIntent,
                data.isNavigable
            )
        )
    }

    /**
     * The bulk path queues every track in one session and does not watch progress. The screen
     * dismisses after a fixed 2000 ms delay, whatever the copy's state.
     */
    private suspend fun startBulkExportingToDirectory() {
        val uri = navigator.pickFile(null).await()

        CopyCoordinatorWorker.enqueueCopy(
            workManager = workManager,
            trackIds = tracksIds,
            directoryUri = uri!!,
            isHighExportQuality = isHighExportQuality,
            isBulkExport = true,
            exportFormat = exportFormat,
            actionSource = actionSource,
        )

        delay(2000L)
        sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
    }

    /**
     * Handles the tracks one after another. A track without a name use case, or whose file name
     * comes back null, is skipped. Only Uri generation sits inside runCatching, so failures there
     * go to handleError, while exceptions thrown by startCopy propagate to the caller.
     */
    private suspend fun startExportingIfPossible(generateOutputUri: suspend (String) -> Uri) {
        tracksIds.forEach { trackId ->
            val generateTrackName = generateTrackNameByTrackId[trackId] ?: return@forEach
            val format = getExportingFormat(trackId)
            val fileName = generateTrackName.buildExportFileName(
                ExportFileNameUseCase.Input(
                    trackId = trackId,
                    exportFormat = format
                )
            ) ?: return@forEach
            runCatching {
                generateOutputUri(fileName)
            }.onSuccess { uri ->
                startCopy(trackId, uri)
            }.onFailure { exception ->
                handleError(exception)
            }
        }
    }

    /**
     * Asks for a directory each time it is called. tracksIds.single() ties this path to a
     * one-track export, which is how the popup is reached.
     */
    private suspend fun startExportingToCustomDirectory() =
        startExportingIfPossible { fileName ->
            val uri = navigator.pickFile(null).await()
            // With no registered use case, requireNotNull throws, and runCatching routes that to
            // handleError's generic alert.
            val customDirectoryUseCase = customDirectoryUseCaseByTrackId[tracksIds.single()]
            requireNotNull(customDirectoryUseCase).generateOutputFileUri(
                GenerateOutputFileUriUseCaseForCustomDirectory.Input(
                    fileUri = fileName,
                    directoryUri = uri!!
                )
            )
        }

    /**
     * The navigator is given the generated file name and returns the Uri to write to.
     */
    private suspend fun startExportingToOneTimeDirectory() =
        startExportingIfPossible { fileName ->
            navigator.requestFileUri(fileName).await()
        }

    /**
     * Writes into the saved directory for mediaType. A missing use case or a null result makes !!
     * throw, which handleError turns into the generic alert.
     */
    private suspend fun startExportingToUserDirectory() =
        startExportingIfPossible { fileName ->
            outputUriByTrackId[tracksIds.single()]?.generateOutputFileUri(
                GenerateOutputFileUriUseCase.Input(
                    fileName = fileName,
                    directoryType = mediaType
                )
            )!!
        }

    /**
     * Receives the popup's answer for a single-track export; events other than these three are
     * ignored.
     */
    fun handleLanviNorResult(result: ShareTargetEvent) {
        launch {
            when (result) {
                ShareTargetEvent.SET_CUSTOM_DIRECTORY -> {
                    startExportingToCustomDirectory()
                }

                ShareTargetEvent.SET_ONE_TIME_DIRECTORY -> {
                    startExportingToOneTimeDirectory()
                }

                ShareTargetEvent.CANCEL -> {
                    sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
                }

                else -> {}
            }
        }
    }

    /**
     * State is assigned and tracks are registered before launch, because
     * handleExportToDeviceStorage reads tracksIds and the maps straight away. A second call
     * registers again and starts another export, but mediaType keeps the value from its first use.
     */
    fun initWith(
        userOutputUri: List<Uri>,
        tracksIds: List<String>,
        exportFormat: ExportType,
        actionSource: LaunchSource,
        isHighExportQuality: Boolean
    ) {
        this.userOutputUris = userOutputUri
        this.tracksIds = tracksIds
        this.exportFormat = exportFormat
        this.actionSource = actionSource
        this.isHighExportQuality = isHighExportQuality
        // The launched export looks up registered use cases, so every id must be registered before
        // it starts.
        tracksIds.forEach { resolvedTrackId ->
            registerTrack(trackId = resolvedTrackId)
        }

        launch {
            handleExportToDeviceStorage()
        }
    }

    /**
     * Holds the output Uri so that, on success, the file info for the snackbar comes from the same
     * location the copy wrote to.
     */
    private inner class CopyProgressCollector(
        private val uri: Uri
    ) : FlowCollector<List<WorkInfo>> {
        override suspend fun emit(value: List<WorkInfo>) {
            // The coordinating work is the one without a per-track copy tag.
            val info = value.firstOrNull { workInfo ->
                workInfo.tags.none { tag -> tag.startsWith("copy_track_") }
            } ?: return
            // RUNNING is only logged. States outside the four handled here, such as ENQUEUED, are
            // ignored until a later emission.
            when (info.state) {
                WorkInfo.State.RUNNING -> {
                    Logger.info("Copy worker is running")
                }
                WorkInfo.State.SUCCEEDED -> {
                    Logger.info("Copy worker succeeded")
                    val data = fetchLocationDataFromUriUseCase.getFileInfo(uri)
                    showLocationSnackBar(data)
                    this@Ap3ExportToDeviceViewModel.sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
                }
                WorkInfo.State.FAILED -> {
                    Logger.info("Copy worker failed")
                    // Failure and cancellation go through the same reporting path with the same
                    // message before dismissing.
                    handleFileExportFailure(Exception("No enough storage"))
                    this@Ap3ExportToDeviceViewModel.sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
                }
                WorkInfo.State.CANCELLED -> {
                    Logger.info("Copy worker canceled")
                    handleFileExportFailure(Exception("No enough storage"))
                    this@Ap3ExportToDeviceViewModel.sendAction(Ap3ExportToDeviceSideEffect.Dismiss)
                }
                else -> Unit
            }
        }
    }

    /**
     * Drops every per-track use case instance before the base class cleanup.
     */
    override fun onCleared() {
        generateTrackNameByTrackId.clear()
        outputUriByTrackId.clear()
        customDirectoryUseCaseByTrackId.clear()
        saveUseCaseByTrackId.clear()
        fetchUseCaseByTrackId.clear()
        super.onCleared()
    }

    /**
     * One track saved from its shared stream; no launch source comes with it, so the default one is
     * used. Lossless audio is only kept at high quality, so high quality is asked for.
     */
    fun startExport(streamUri: Uri, trackId: String, withFormat: ExportType) = initWith(
        listOf(streamUri), listOf(trackId), withFormat, LaunchSource.fromLabelOrDefault(""), isHighExportQuality = true
    )
}
