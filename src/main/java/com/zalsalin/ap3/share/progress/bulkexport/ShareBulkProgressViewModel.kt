/*
 * Drives a screen that exports one or more tracks through background work, shows per-track
 * progress and, once the work ends, shares or saves the results. startExporting stores the request
 * and calls getTracks, which either asks for quality or a share target, or reattaches to work
 * already running or finished. The chosen target then leads through startTracksExporting to
 * startExportingTracks, which enqueues a coordinator job tagged with sessionId. Per-track progress
 * flows feed updateTrackState, and a session-wide observer feeds checkIfAllTracksExportsFinished.
 * Per-track helper objects live in maps keyed by track id, and most public entry points close the
 * screen when the lateinit selections are not set.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.export3.ExportLogUseCase
import com.zalsalin.ap3.export.dialog.ExportToForbiddenDirectoryDialogConfig
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCase
import com.zalsalin.ap3.share.internal.SharingFailedAlertDialogConfig
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.UploadNetworkConnectionError
import com.zalsalin.sessions.common.dialog.FileChooserNotFoundDialogConfig
import lanvinor.ShareTargetEvent
import app.network.NetworkChecker
import app.export3.ResetExportDirectoryUseCase
import app.export3.UpdateExportDirectoryUriUseCase
import export.status.ExportAnalyticsTracker
import export.status.ExportStatus
import app.export.notification.ExportNotificationManager
import app.export.notification.ExportProgressManager
import app.export.notification.TracksRepository
import app.export.ExportState
import app.export2.ExportType
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.mvi.MviViewModel
import app.mvi.MviConfig
import app.navigation2.CancelledException
import app.navigation2.Navigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import res.R
import app.util.StringResolver
import app.sharing.ShareAnalytics
import share.target.TargetType
import app.soundcloud.SharingAction
import snackbar.ShareSnackBarConfigFactory
import app.share.model.LaunchSource
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import share.mapping.getAppName
import share.mapping.toDestination
import share.mapping.toExportType
import timber.log.Timber
import app.audio.model.Track
import share.progress2.AppPackageShareIntentUseCase
import share.progress2.ContentUriFileInfoUseCase
import share.progress2.ExportDestinationResolver
import share.progress2.ExportFileNameUseCase
import share.progress2.ExportProgressSource
import share.progress2.NativeShareIntentUseCase
import share.progress2.SaveTrackToUriUseCase
import share.progress2.TrackFilesDeleteUseCase
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import com.zalsalin.ap3.share.progress.bulkexport.ExportState as TrackExportState

/**
 * The view state holds the track list, each track's export state, the chosen quality and the
 * finished flag; every change goes through transformImmediately, and the final summary is also
 * sent as an ExportEvent.
 */
@OptIn(FlowPreview::class)
internal class ShareBulkProgressViewModel(
    mviConfig: MviConfig,
    private val shareSnackBarConfigFactory: ShareSnackBarConfigFactory,
    private val shareAnalytics: ShareAnalytics,
    private val exportAnalytics: ExportAnalyticsTracker,
    private val internetConnectionChecker: NetworkChecker,
    private val shareRepository: TracksRepository,
) : MviViewModel<ShareBulkItemViewState>(
    initialState = ShareBulkItemViewState.EMPTY,
    mviConfig = mviConfig,
), KoinComponent {
    /**
     * Set by startExporting; most public methods check hasRequiredSelections before touching this
     * and the next two lateinit fields.
     */
    private lateinit var tracksIds: List<String>
    private lateinit var actionSource: LaunchSource
    private lateinit var targetType: TargetType
    /**
     * Holds the last URI produced by saveExportIfPossible, shared between its runCatching block
     * and its onSuccess block.
     */
    private lateinit var userOutputUri: Uri
    private lateinit var dolbyEmail: String
    private var observeJob: Job? = null
    /**
     * Tags every work request of one export run; it is created lazily in startExportingTracks or
     * restored from startExporting, and checkIfAllTracksExportsFinished dereferences it with !!.
     */
    private var sessionId: String? = null
    /**
     * Quality passed in from outside; currentQuality uses it instead of the view state only while
     * an export is IN_PROGRESS.
     */
    private var isHighExportingQuality = false
    private var totalTracksSize: Double = 0.0

    // Each call injects a fresh instance, so every track gets its own use cases
    private val outputFileNameResolverProvider: () -> ExportFileNameUseCase = {
        val useCase: ExportFileNameUseCase by inject()
        useCase
    }

    private val directoryChoiceResolverProvider: () -> ExportDestinationResolver = {
        val resolver: ExportDestinationResolver by inject()
        resolver
    }

    private val trackCancelHandlerProvider: () -> ExportProgressSource = {
        val handler: ExportProgressSource by inject()
        handler
    }

    private val exportResultSaverProvider: () -> SaveTrackToUriUseCase = {
        val useCase: SaveTrackToUriUseCase by inject()
        useCase
    }

    private val outputFileUriUseCaseProvider: () -> GenerateOutputFileUriUseCase = {
        val useCase: GenerateOutputFileUriUseCase by inject()
        useCase
    }

    private val resourceStrings: StringResolver by inject()
    private val resetExportDirectoryUseCase: ResetExportDirectoryUseCase by inject()
    private val deleteTracksUseCase: TrackFilesDeleteUseCase by inject()
    private val appShareIntentUseCase: AppPackageShareIntentUseCase by inject()
    private val nativeShareIntentUseCase: NativeShareIntentUseCase by inject()
    private val contentUriFileInfoUseCase: ContentUriFileInfoUseCase by inject()
    private val exportLogUseCase: ExportLogUseCase by inject()
    private val updateExportDirectoryUseCase: UpdateExportDirectoryUriUseCase by inject()
    private val exportNotificationManager: ExportNotificationManager by inject()
    private val workManager: WorkManager by inject()
    private val exportProgressManager: ExportProgressManager by inject()
    private val navigator: Navigator by inject()

    /**
     * Per-track helpers filled by registerTrackCallbacks; the save paths read them with !!, so a
     * track must be registered before it is saved.
     */
    private val outputFileNameResolvers = mutableMapOf<String, ExportFileNameUseCase>()
    private val outputFileUriUseCases = mutableMapOf<String, GenerateOutputFileUriUseCase>()
    private val exportResultSavers = mutableMapOf<String, SaveTrackToUriUseCase>()
    private val trackCancelHandlers = mutableMapOf<String, ExportProgressSource>()
    private val directoryChoiceResolvers = mutableMapOf<String, ExportDestinationResolver>()
    private val disposables = CompositeDisposable()
    /**
     * Phase of the whole export as passed to startExporting; it decides the branch in getTracks
     * and the resume flag given to the coordinator.
     */
    private var exportState: ExportState = ExportState.NOT_STARTED
    /**
     * Concurrent map because jobs are put in from coroutines and removed from main-thread
     * callbacks such as onExportTrackCanceled.
     */
    private val trackExportJobs = ConcurrentHashMap<String, Job>()
    /**
     * Track loading runs on IO, and a failure there is only logged, so the screen simply stays in
     * its previous state.
     */
    private val tracksLoadingContext = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    } + Dispatchers.IO
    /**
     * Serializes checkIfAllTracksExportsFinished, which both the per-track collectors and the
     * session observer can call at the same time.
     */
    private val stateMutex = Mutex()

    /**
     * Computed from targetType on first access and cached from then on, so targetType must be set
     * before anything reads it.
     */
    private val exportType by lazy { targetType.toExportType() }
    private val directoryType by lazy { exportType.toDestination() }

    /**
     * Starts the coordinator work for the session. The coordinator always gets every track id in
     * the view state, while the tracksIds argument only chooses which tracks are marked exporting
     * and observed, so a retry of one track still passes the full list. The session-wide observer
     * is cancelled before enqueueing and recreated after it, so only one observer exists per run.
     */
    private fun startExportingTracks(tracksIds: List<String>) {
        exportProgressManager.resetProgressState()
        val allTracksIds = state.value.tracks.map { it.track.trackId }
        if (sessionId.isNullOrEmpty()) {
            sessionId = UUID.randomUUID().toString()
        }
        // The single-upload flag is true only for the SHARE_TO_DOLBY target with exactly one
        // track, and the resume flag is true whenever exportState has left NOT_STARTED.
        val inputData = Data.Builder()
            .putBoolean(
                "dolby_export",
                targetType == TargetType.SHARE_TO_DOLBY && tracksIds.size == 1
            )
            .putString("key_session_id", sessionId)
            .putString("key_action_source", actionSource.label)
            .putString("key_target_type", targetType.name)
            .putBoolean("key_resume_exporting", exportState != ExportState.NOT_STARTED)
            .putBoolean(
                "key_is_high_exporting_quality",
                state.value.exportQuality == ExportExitOption.ExitChoice
            )
        tracksIds.forEach {
            val trackExportType = trackState(it)
            exportProgressManager.markTrackExporting(it, trackExportType.name)
            observeExportProgress(it)
        }
        cancelObserveJob()
        exportProgressManager.enqueueCoordinatorExport(
            inputData,
            sessionId!!,
            exportState != ExportState.NOT_STARTED,
            allTracksIds
        )
        observeJob = observeAllExportsWithProgress()
    }

    private fun showExportToForbiddenDirectoryDialog() {
        navigator.showAlertDialog(ExportToForbiddenDirectoryDialogConfig)
    }

    private fun showExportSuccessSnackBar(data: ContentUriFileInfoUseCase.Output) {
        navigator.showConfigDialog(
            shareSnackBarConfigFactory.create(data.fileName, data.filePath, data.fileIntent, data.isNavigable)
        )
    }

    /**
     * Estimates the output size shown in the quality dialog. For totalTracksSize 1.3: 1.3 × 2.5 =
     * 3.25, roundUpToHalf gives 3.5, and 3.5 is shown. For 0.7: 1.75 rounds to 2.0, which is below
     * the floor, so 2.5 is shown.
     */
    private fun showQualityDialog() {
        val size = roundUpToHalf(totalTracksSize * 2.5)
        val fileSize = if (size < 2.5) 2.5 else size
        val text = resourceStrings.getFormattedString(R.string.export_quality_size, fileSize)
        navigator.showAlertDialog(ExportQualityDialogConfig(text))
    }

    /**
     * Marks the track Pending first and then either resumes it inside the existing session or
     * starts a fresh coordinator run; with neither flag it only sets Pending, which is how bulk
     * exports mark tracks before startTracksExporting enqueues them all at once.
     */
    private fun startTrackExportingProcess(
        trackId: String,
        isSingleExport: Boolean,
        shouldResume: Boolean = false
    ) {
        launch {
            updateTrackState2(trackId, TrackExportState.Pending)
            if (shouldResume) {
                resumeTrackExport(trackId)
            } else if (isSingleExport) {
                startExportingTracks(tracksIds)
            }
        }
    }

    /**
     * While an export is IN_PROGRESS the quality comes from the flag passed to startExporting, so
     * a re-created screen shows the quality that is actually being exported; otherwise the view
     * state's choice stays as it is.
     */
    private fun currentQuality(): ExportExitOption {
        val exportQuality = state.value.exportQuality
        return if (exportState == ExportState.IN_PROGRESS) {
            if (isHighExportingQuality) ExportExitOption.ExitChoice else ExportExitOption.StayChoice
        } else {
            exportQuality
        }
    }

    /**
     * A single track always takes the target's export type. In a bulk export, video wins over
     * everything, and a lossless track is exported losslessly only when the highest quality
     * (ExitChoice) is chosen. A track missing from the view state falls back to the target's type.
     */
    private fun trackState(trackId: String): ExportType {
        if (tracksIds.size == 1) {
            return targetType.toExportType()
        }
        val trackItem = state.value.tracks.firstOrNull { it.track.trackId == trackId }
        return trackItem?.let {
            when {
                it.track.isVideo -> ExportType.VIDEO
                it.track.isLossless && state.value.exportQuality == ExportExitOption.ExitChoice -> ExportType.LOSSLESS_AUDIO
                else -> ExportType.AUDIO
            }
        } ?: targetType.toExportType()
    }

    /**
     * Two upload targets export only the first track: callbacks are registered for it, and the
     * next step waits for an email or an authentication result that comes back through
     * onDolbyEmailEntered or onSoundCloudAuthenticated. Without a connection only the network
     * error dialog is shown and nothing is enqueued.
     */
    private fun startTracksExporting() {
        if (!hasRequiredSelections()) {
            handleCloseExportScreen()
            return
        }
        if (targetType == TargetType.SHARE_TO_DOLBY) {
            registerTrackCallbacks(tracksIds.first())
            if (internetConnectionChecker.isOnline()) {
                navigator.showDolbyEmailScreen(tracksIds.first(), state.value.tracks.first().track.isVideo)
            } else {
                navigator.showAlertDialog(UploadNetworkConnectionError)
            }
        } else if (targetType == TargetType.SOUNDCLOUD) {
            registerTrackCallbacks(tracksIds.first())
            if (internetConnectionChecker.isOnline()) {
                showAuthenticateDialog()
            } else {
                navigator.showAlertDialog(UploadNetworkConnectionError)
            }
        } else {
            // A single track starts its coordinator run from inside startTrackExportingProcess;
            // for several tracks each is only marked Pending, and one coordinator run is then
            // started for all of them.
            val isSingleExport = tracksIds.size == 1
            launch {
                tracksIds.forEach { startSingleTrackExport(it, isSingleExport) }
                if (!isSingleExport) {
                    startExportingTracks(tracksIds)
                }
            }
        }
    }

    /**
     * Only a Completed state triggers the session-wide completion check; a Failed state is only
     * logged, and Exporting updates only change the row.
     */
    private suspend fun updateTrackState(trackId: String, exportState: TrackExportState) {
        transformImmediately {
            copy(tracks = tracks.map {
                if (it.track.trackId == trackId) it.copy(exportState = exportState) else it
            })
        }
        if (exportState !is TrackExportState.Completed) {
            if (exportState is TrackExportState.Failed) {
                Timber.e("ShareViewModel exportState error is %s", exportState.error)
            }
            return
        }
        checkIfAllTracksExportsFinished()
    }

    private fun showSaveToDolbyDialog() {
        navigator.shareTrackByEmail(
            tracksIds.first(),
            state.value.tracks.first().track.isVideo,
            dolbyEmail
        )
    }

    private fun showSoundCloudUpload() {
        navigator.shareToSoundCloud(
            tracksIds.first(),
            state.value.tracks.first().track.isVideo,
            actionSource,
            SharingAction.UPLOAD.action
        )
    }

    /**
     * Blocks on the WorkManager future, which is why it switches to IO. Each track matches work by
     * its "track_<id>" tag, the last matching entry wins, and tracks with no work are left out of
     * the map.
     */
    private suspend fun loadTrackExportStates(
        sessionId: String,
        tracks: List<String>
    ): Map<String, WorkInfo.State> {
        return withContext(Dispatchers.IO) {
            val workInfos = workManager.getWorkInfosByTag(sessionId).get()
            tracks.mapNotNull { trackId ->
                workInfos.lastOrNull { it.tags.contains("track_$trackId") }?.let { trackId to it.state }
            }.toMap()
        }
    }

    private fun setTracks(tracks: List<TrackItem>) {
        restorePreviousExportState(tracks)
    }

    /**
     * Saves the chosen folder for the current directory type before saving into it, so the first
     * track is written to the newly stored location.
     */
    private suspend fun handleCorrectDirectorySelected(contentUri: Uri) {
        reportExportStatus(ExportStatus.SUCCESS)
        updateExportDirectoryUseCase(
            UpdateExportDirectoryUriUseCase.Input(contentUri, directoryType)
        )
        saveExportToUserDirectory(tracksIds.first())
    }

    /**
     * The resolver for this track must already be registered. Its answer selects the saved folder,
     * a one-time file picker, or a confirmation popup that saves nothing yet.
     */
    private suspend fun handleExportToDeviceStorage(trackId: String) {
        val resolver = directoryChoiceResolvers[trackId]!!
        when (resolver.resolve(exportType)) {
            ExportDestinationResolver.ExportDestination.USER_DIRECTORY -> saveExportToUserDirectory(trackId)
            ExportDestinationResolver.ExportDestination.FILE_CHOOSER -> saveExportToOneTimeDirectory(trackId)
            ExportDestinationResolver.ExportDestination.CONFIRMATION_POPUP -> showExportConfirmationPopup()
        }
    }

    private suspend fun handleForbiddenDirectorySelected() {
        reportExportStatus(ExportStatus.FORBIDDEN_DIRECTORY)
        resetExportDirectoryUseCase(directoryType)
        showExportToForbiddenDirectoryDialog()
    }

    /**
     * Reattaches to an export that is already running: each track's old collector and handler are
     * torn down through removeTrackExport, a new progress collector is started, and the session
     * observer is recreated. Nothing new is enqueued.
     */
    private fun exportTrackFiles() {
        tracksIds.forEach { trackId ->
            removeTrackExport(trackId)
            observeExportProgress(trackId)
        }
        cancelObserveJob()
        observeJob = observeAllExportsWithProgress()
    }

    /**
     * A cancelled picker, arriving as a RuntimeException whose cause is CancelledException, just
     * closes the screen. The illegal-URI marker resets the stored folder and explains why. Any
     * other error shows the sharing-failed alert and closes the screen.
     */
    private suspend fun handleExportError(throwable: Throwable) {
        Timber.e(throwable)
        if (throwable is RuntimeException && throwable.cause is CancelledException) {
            handleCloseExportScreen()
        } else if (throwable == GenerateOutputFileUriUseCase.IllegalUriAccessException) {
            handleForbiddenDirectorySelected()
        } else {
            navigator.showAlertDialog(SharingFailedAlertDialogConfig)
            handleCloseExportScreen()
        }
    }

    private fun reportExportStatus(status: ExportStatus) {
        exportAnalytics.trackExportStatus(status, exportType.isVideo())
    }

    /**
     * Every loaded track starts as Pending; restorePreviousExportState later replaces these states
     * from WorkManager when resuming a finished run.
     */
    private fun filterTracksForExport(tracks: List<Track>): List<TrackItem> {
        return if (tracks.isEmpty()) {
            emptyList()
        } else {
            tracks.map { TrackItem(it, TrackExportState.Pending) }
        }
    }

    /**
     * Waits OBSERVE_EXPORTS_DELAY_MS before subscribing and maps each emission to "all track
     * workers finished". An empty worker list counts as not finished. After the debounce and
     * distinctUntilChanged, the first true triggers one completion check, and the coroutine then
     * cancels itself.
     */
    private fun observeAllExportsWithProgress(): Job {
        return viewModelScope.launch {
            delay(OBSERVE_EXPORTS_DELAY_MS)
            exportProgressManager.observeExportWorkersForCurrentSession()
                .map { (trackWorkers, _) -> trackWorkers.isNotEmpty() && trackWorkers.all { it.state.isFinished } }
                .debounce(EXPORT_PROGRESS_DEBOUNCE_MS)
                .distinctUntilChanged()
                .collect { allExportsFinished ->
                    if (allExportsFinished) {
                        checkIfAllTracksExportsFinished()
                        cancel()
                    }
                }
        }
    }

    /**
     * The replace runs inside launch, so the previous collector for this track is cancelled before
     * the new job is stored. Progress is mapped as follows: 0.5 becomes Exporting(0.5), 0 or below
     * emits nothing, and 0.9999 or above counts as Completed, which tolerates floating-point
     * values just under 1.
     */
    private fun observeExportProgress(trackId: String) {
        launch {
            trackExportJobs[trackId]?.cancel()
            val job = viewModelScope.launch {
                trackCancelHandlers.getOrPut(trackId, trackCancelHandlerProvider).sampleProgress(trackId).mapNotNull { progress ->
                    when {
                        progress >= 0.9999f -> TrackExportState.Completed
                        progress > 0f -> TrackExportState.Exporting(progress)
                        else -> null
                    }
                }.collect { trackExportState ->
                    updateTrackState(trackId, trackExportState)
                }
            }
            trackExportJobs[trackId] = job
        }
    }

    private fun showExportConfirmationPopup() {
        navigator.showExportConfirmation(exportType.isVideo())
    }

    /**
     * Each call injects fresh instances through the providers and overwrites any helpers already
     * stored for the track.
     */
    private fun registerTrackCallbacks(trackId: String) {
        outputFileNameResolvers[trackId] = outputFileNameResolverProvider()
        exportResultSavers[trackId] = exportResultSaverProvider()
        outputFileUriUseCases[trackId] = outputFileUriUseCaseProvider()
        trackCancelHandlers[trackId] = trackCancelHandlerProvider()
        directoryChoiceResolvers[trackId] = directoryChoiceResolverProvider()
    }

    /**
     * Used when the screen opens on a finished export. Only tracks whose work was cancelled or
     * missing (Idle) get new helpers, so they can be retried. A single track always gets fresh
     * save helpers, so the later share or save step finds them.
     */
    private suspend fun resumeCompletedExport(tracks: List<TrackItem>) {
        tracks.forEach { track ->
            if (track.exportState == TrackExportState.Idle) {
                registerTrackCallbacks(track.track.trackId)
            }
        }
        transformImmediately { copy(tracks = tracks) }
        if (tracksIds.size == 1) {
            outputFileNameResolvers[tracksIds.first()] = outputFileNameResolverProvider()
            outputFileUriUseCases[tracksIds.first()] = outputFileUriUseCaseProvider()
            exportResultSavers[tracksIds.first()] = exportResultSaverProvider()
            directoryChoiceResolvers[tracksIds.first()] = directoryChoiceResolverProvider()
        }
        // Waits RESUME_DELAY_MS after publishing the restored list and before the completion
        // check, so the check runs against the new view state.
        delay(RESUME_DELAY_MS)
        if (tracks.isEmpty()) {
            handleCloseExportScreen()
            return
        }
        checkIfAllTracksExportsFinished()
    }

    private fun showAuthenticateDialog() {
        navigator.shareToSoundCloud(
            tracksIds.first(),
            state.value.tracks.first().track.isVideo,
            actionSource,
            SharingAction.AUTHENTICATE.action
        )
    }

    /**
     * Only the URI step is wrapped in runCatching: a picker cancellation or a forbidden folder
     * goes to handleExportError, while a failure inside the save call itself is not caught here.
     * The success snackbar appears only for single-track exports.
     */
    private suspend fun saveExportIfPossible(
        trackId: String,
        generateOutputUri: suspend (String) -> Uri
    ) {
        val fileName = outputFileNameResolvers[trackId]!!
            .buildExportFileName(ExportFileNameUseCase.Input(trackId, exportType))
        runCatching {
            userOutputUri = generateOutputUri(fileName)
        }.onSuccess {
            exportResultSavers[trackId]!!.invoke(SaveTrackToUriUseCase.Input(trackId, userOutputUri))
            if (tracksIds.size == 1) {
                showExportSuccessSnackBar(contentUriFileInfoUseCase.getFileInfo(userOutputUri))
            }
        }.onFailure {
            handleExportError(it)
        }
    }

    /**
     * Cancels the children and the job itself and drops the reference, so a later call here is a
     * no-op until a new observer is assigned.
     */
    private fun cancelObserveJob() {
        observeJob?.cancelChildren()
        observeJob?.cancel()
        observeJob = null
    }

    /**
     * The URI comes from a system picker that the navigator exposes as an Rx single, awaited here;
     * cancelling the picker surfaces as the CancelledException case in handleExportError.
     */
    private suspend fun saveExportToOneTimeDirectory(trackId: String) {
        saveExportIfPossible(trackId) { fileName ->
            navigator.requestFileUri(fileName).await()
        }
    }

    /**
     * Besides setting the track's state, this clears allTracksExportingFinished when it was set,
     * so a retried or cancelled track lets checkIfAllTracksExportsFinished finish the run again.
     */
    private suspend fun updateTrackState2(trackId: String, exportState: TrackExportState) {
        transformImmediately {
            val currentState = this@ShareBulkProgressViewModel.state.value
            val updatedTracks = currentState.tracks.map {
                if (it.track.trackId == trackId) it.copy(exportState = exportState) else it
            }
            copy(
                tracks = updatedTracks,
                allTracksExportingFinished = if (currentState.allTracksExportingFinished) false else allTracksExportingFinished
            )
        }
    }

    private suspend fun saveExportToUserDirectory(trackId: String) {
        saveExportIfPossible(trackId) { fileName ->
            outputFileUriUseCases[trackId]!!
                .generateOutputFileUri(GenerateOutputFileUriUseCase.Input(fileName, directoryType))
        }
    }

    /**
     * Finishes the run only when nothing is cancelling, the run is not already finished, no work
     * is active, at least one track succeeded, and the succeeded and failed counts add up to all
     * tracks. For example, with 3 tracks, 2 succeeded and 1 failed gives 3, so the run finishes
     * with completedTracks = 2. If all 3 failed, the run is never marked finished here.
     */
    private suspend fun checkIfAllTracksExportsFinished() {
        stateMutex.withLock {
            if (exportProgressManager.isCancelling() || state.value.allTracksExportingFinished) {
                return
            }
            val tracks = state.value.tracks
            if (exportProgressManager.hasActiveExportWork(sessionId!!)) {
                return
            }
            val succeededCount = exportProgressManager.getCompletedTracksCount(sessionId!!)
            val failedCount = exportProgressManager.getCanceledOrFailedTracksCount(sessionId!!)
            if (succeededCount <= 0 || failedCount + succeededCount != tracksIds.size) {
                return
            }
            transformImmediately {
                copy(tracks = tracks, allTracksExportingFinished = true, completedTracks = succeededCount)
            }
            sendAction(
                ExportEvent.ViewStateUpdated(
                    ShareBulkItemViewState(
                        tracks = tracks,
                        allTracksExportingFinished = true,
                        completedTracks = succeededCount
                    )
                )
            )
        }
    }

    private suspend fun exportToDeviceStorage(trackId: String) {
        if (targetType == TargetType.SAVE_AUDIO_FILE ||
            targetType == TargetType.SAVE_VIDEO_FILE
        ) {
            handleExportToDeviceStorage(trackId)
        }
    }

    private fun startSingleTrackExport(trackId: String, isSingleExport: Boolean) {
        startTrackExportingProcess(trackId, isSingleExport)
    }

    /**
     * Skips deletion while any work for the session is still active, and otherwise deletes the
     * files of every track in the view state.
     */
    private suspend fun deleteExportedFiles() {
        if (exportProgressManager.hasActiveExportWork(sessionId ?: "")) return
        deleteTracksUseCase.deleteTracks(
            TrackFilesDeleteUseCase.Input(state.value.tracks.map { it.track })
        )
    }

    /**
     * Sends the exported track straight to one app by package name, using the target's export type
     * and app name.
     */
    private suspend fun shareToApplication(appPackage: String, trackId: String) {
        navigator.handleIntent(
            appShareIntentUseCase.createShareIntent(
                AppPackageShareIntentUseCase.Input(
                    trackId,
                    actionSource,
                    targetType.toExportType(),
                    targetType.getAppName(),
                    appPackage
                )
            )
        )
    }

    /**
     * Opens the system share sheet for the given ids and logs that it was shown. In bulk mode only
     * completed tracks are passed in.
     */
    private suspend fun shareToUserApps(tracksIds: List<String>) {
        shareAnalytics.logShareSheetPresented(actionSource)
        navigator.handleIntent(
            nativeShareIntentUseCase.createNativeShareIntent(
                NativeShareIntentUseCase.Input(
                    tracksIds,
                    actionSource,
                    targetType.getAppName(),
                    state.value.exportQuality == ExportExitOption.ExitChoice,
                    targetType.toExportType()
                )
            )
        )
    }

    /**
     * Chooses the exit prompt: if nothing succeeded, some work failed or was cancelled, and
     * nothing is still running, the all-failed dialog is shown; if work is still running, the
     * exit-or-stay dialog is shown; otherwise the screen closes at once.
     */
    fun showExitOrStayConfirmationDialog() {
        launch {
            val allFailed = exportProgressManager.getCompletedTracksCount(getSessionId() ?: "") == 0 &&
                exportProgressManager.hasCanceledOrFailedExportWork(getSessionId() ?: "")
            val hasActiveWork = exportProgressManager.hasActiveExportWork(getSessionId() ?: "")
            if (allFailed && !hasActiveWork) {
                navigator.showAlertDialog(ExportExitOrStayWithAllFailedDialogConfig)
            } else if (hasActiveWork) {
                navigator.showAlertDialog(ExportExitOrStayDialogConfig)
            } else {
                handleCloseExportScreen()
            }
        }
    }

    fun getSessionId(): String? = sessionId

    /**
     * The email is stored before the export starts, because showSaveToDolbyDialog reads it once
     * the export is done.
     */
    fun onDolbyEmailEntered(email: String) {
        if (!hasRequiredSelections()) {
            handleCloseExportScreen()
            return
        }
        dolbyEmail = email
        startTrackExportingProcess(tracksIds.first(), true)
    }

    fun onSoundCloudAuthenticated(isAuthenticated: Boolean) {
        if (!hasRequiredSelections()) {
            handleCloseExportScreen()
            return
        }
        if (isAuthenticated) {
            startTrackExportingProcess(tracksIds.first(), true)
        } else {
            handleCloseExportScreen()
        }
    }

    /**
     * Lossless sharing forces the highest quality. Video targets reload the tracks on IO before
     * starting. The other targets update the quality in a launched coroutine and start exporting
     * right away.
     */
    fun updateShareTargetAndStartExporting(shareProgressTargetType: TargetType) {
        if (!hasRequiredSelections()) {
            handleCloseExportScreen()
            return
        }
        targetType = shareProgressTargetType
        isHighExportingQuality = shareProgressTargetType == TargetType.SHARE_LOSSLESS_AUDIO
        if (shareProgressTargetType != TargetType.SHARE_TO_VIDEO_APPS &&
            shareProgressTargetType != TargetType.SAVE_VIDEO_FILE
        ) {
            launch {
                transformImmediately {
                    copy(exportQuality = if (isHighExportingQuality) ExportExitOption.ExitChoice else currentQuality())
                }
            }
            startTracksExporting()
        } else {
            viewModelScope.launch(tracksLoadingContext) {
                val tracks = filterTracksForExport(shareRepository.findTracks(tracksIds))
                transformImmediately { copy(tracks = tracks, exportQuality = currentQuality()) }
                startTracksExporting()
            }
        }
    }

    /**
     * FINISHED restores states from WorkManager. NOT_STARTED shows the quality dialog for several
     * tracks or the share target picker for one. IN_PROGRESS reattaches the progress observers
     * without enqueueing new work.
     */
    fun getTracks() {
        viewModelScope.launch(tracksLoadingContext) {
            val tracks = filterTracksForExport(shareRepository.findTracks(tracksIds))
            if (exportState == ExportState.FINISHED) {
                setTracks(tracks)
                return@launch
            }
            transformImmediately { copy(tracks = tracks, exportQuality = currentQuality()) }
            if (tracksIds.size > 1 && exportState == ExportState.NOT_STARTED) {
                showQualityDialog()
            } else if (exportState == ExportState.NOT_STARTED) {
                navigator.showShareTargetPicker(tracksIds.first(), actionSource)
            } else if (exportState == ExportState.IN_PROGRESS) {
                exportTrackFiles()
            }
        }
    }

    /**
     * The session observer is stopped before exports are cancelled, so the cancellations cannot
     * reach the completion check through it. Files are deleted only after the cancel request, and
     * only if no work is still active.
     */
    fun handleCloseExportScreen() {
        launch {
            cancelObserveJob()
            exportProgressManager.cancelAllExports()
            deleteExportedFiles()
            cancelTrackExportUpdates()
            navigator.onExportScreenClosed()
            navigator.resetShareFlow()
            closeExportScreen()
        }
    }

    /**
     * Handles the picker choice after an export finishes: a custom folder asks the UI to pick a
     * directory, a one-time folder saves the first track through the file picker, and cancel
     * closes the screen.
     */
    fun handleLanviNorResult(result: ShareTargetEvent) {
        launch {
            if (!hasRequiredSelections()) {
                handleCloseExportScreen()
                return@launch
            }
            when (result) {
                ShareTargetEvent.SET_CUSTOM_DIRECTORY -> {
                    sendAction(ExportEvent.ExportDirectorySelected(directoryType))
                }

                ShareTargetEvent.SET_ONE_TIME_DIRECTORY -> {
                    saveExportToOneTimeDirectory(tracksIds.first())
                }

                ShareTargetEvent.CANCEL -> {
                    handleCloseExportScreen()
                }

                else -> Unit
            }
        }
    }

    /**
     * The entry point for the screen. tracksIds is assigned before the empty check, so an empty
     * request still passes hasRequiredSelections checks later. Progress state is cleared only for
     * a new run, and per-track helpers are registered for new and running exports; finished runs
     * register them in resumeCompletedExport.
     */
    fun startExporting(
        tracksIds: List<String>,
        actionSource: LaunchSource,
        targetType: TargetType,
        totalTracksSize: Double,
        exportProgressState: ExportState,
        currentSessionId: String?,
        isHighExportingQuality: Boolean
    ) {
        navigator.onExportScreenOpened()
        this.tracksIds = tracksIds
        if (tracksIds.isEmpty()) {
            handleCloseExportScreen()
            return
        }
        sessionId = currentSessionId
        this.isHighExportingQuality = isHighExportingQuality
        this.totalTracksSize = totalTracksSize
        if (exportProgressState == ExportState.NOT_STARTED) {
            exportProgressManager.clear()
        }
        if (exportProgressState == ExportState.NOT_STARTED || exportProgressState == ExportState.IN_PROGRESS) {
            markTracksAsPending(tracksIds)
        }
        this.actionSource = actionSource
        this.targetType = targetType
        this.exportState = exportProgressState
        cancelTrackExportUpdates()
        getTracks()
    }

    /**
     * Reflection checks on the lateinit fields; they are false until startExporting has stored all
     * three values.
     */
    fun hasRequiredSelections(): Boolean =
        ::tracksIds.isInitialized && ::targetType.isInitialized && ::actionSource.isInitialized

    /**
     * A track that is still Pending is ignored. Otherwise its collector and helper are torn down,
     * its work is cancelled by the same "track_<id>" tag that loadTrackExportStates reads, and it
     * becomes Idle before the completion check.
     */
    fun onExportTrackCanceled(trackItem: TrackItem) {
        val existing = state.value.tracks.firstOrNull { it.track.trackId == trackItem.track.trackId }
        if (existing?.exportState == TrackExportState.Pending) return

        val trackId = trackItem.track.trackId
        removeTrackExport(trackId)
        workManager.cancelAllWorkByTag("track_" + trackItem.track.trackId)
        launch {
            updateTrackState2(trackId, TrackExportState.Idle)
            checkIfAllTracksExportsFinished()
        }
    }

    /**
     * With no session or no active work, a fresh coordinator run is started for this track. While
     * other work is still running, the track is enqueued into the existing session instead.
     */
    fun onExportTrackRetry(trackItem: TrackItem) {
        if (!hasRequiredSelections()) {
            handleCloseExportScreen()
            return
        }
        cancelTrackExportUpdates()
        launch {
            updateTrackState2(trackItem.track.trackId, TrackExportState.Pending)
            val currentSessionId = getSessionId()
            if (currentSessionId == null) {
                startExportingTracks(listOf(trackItem.track.trackId))
            } else if (exportProgressManager.hasActiveExportWork(currentSessionId)) {
                resumeTrackExport(trackItem.track.trackId)
            } else {
                startExportingTracks(listOf(trackItem.track.trackId))
            }
        }
    }

    fun showFileChooserNotFoundDialog() {
        navigator.showAlertDialog(FileChooserNotFoundDialogConfig)
    }

    fun resetForbiddenCustomDirectory() {
        launch {
            if (!hasRequiredSelections()) {
                handleCloseExportScreen()
                return@launch
            }
            sendAction(ExportEvent.ExportDirectorySelected(directoryType))
        }
    }

    /**
     * Requires sessionId to be set. WorkManager states map as follows: SUCCEEDED becomes
     * Completed, FAILED becomes Failed with an empty message, RUNNING becomes Exporting(0),
     * ENQUEUED becomes Pending, and anything else or missing becomes Idle. When no track has any
     * work at all, the screen closes.
     */
    fun restorePreviousExportState(tracks: List<TrackItem>) {
        viewModelScope.launch {
            val currentSessionId = getSessionId()
            val states = loadTrackExportStates(currentSessionId!!, tracksIds)
            for (entry in states.entries) {
                entry.value
            }
            if (states.isEmpty()) {
                handleCloseExportScreen()
                return@launch
            }
            val updatedTracks = tracks.map { trackItem ->
                trackItem.copy(
                    exportState = when (states[trackItem.track.trackId]) {
                        WorkInfo.State.SUCCEEDED -> TrackExportState.Completed
                        WorkInfo.State.FAILED -> TrackExportState.Failed("")
                        WorkInfo.State.CANCELLED -> TrackExportState.Idle
                        WorkInfo.State.RUNNING -> TrackExportState.Exporting(0.0f)
                        WorkInfo.State.ENQUEUED -> TrackExportState.Pending
                        else -> TrackExportState.Idle
                    }
                )
            }
            transformImmediately { copy(tracks = updatedTracks, exportQuality = currentQuality()) }
            cancelObserveJob()
            resumeCompletedExport(updatedTracks)
        }
    }

    /**
     * removeTrackExport is called for every stored job before the maps are cleared, so each
     * track's helper still gets its cancelExport call.
     */
    override fun onCleared() {
        super.onCleared()
        trackExportJobs.keys.toList().forEach { removeTrackExport(it) }
        outputFileNameResolvers.clear()
        exportResultSavers.clear()
        outputFileUriUseCases.clear()
        trackCancelHandlers.clear()
        directoryChoiceResolvers.clear()
        trackExportJobs.clear()
        disposables.clear()
        cancelObserveJob()
        navigator.closeDialog()
    }

    /**
     * Adds one track to the running session rather than starting a new coordinator, then
     * re-creates the session observer so it sees the new worker.
     */
    fun resumeTrackExport(trackId: String) {
        val trackExportType = trackState(trackId)
        observeExportProgress(trackId)
        exportProgressManager.enqueueTrackExport(
            trackId,
            trackExportType.name,
            targetType == TargetType.SHARE_TO_DOLBY
        )
        cancelObserveJob()
        observeJob = observeAllExportsWithProgress()
    }

    fun cancelExport() {
        if (!hasRequiredSelections()) {
            handleCloseExportScreen()
            return
        }
        reportExportStatus(ExportStatus.CANCEL)
        handleCloseExportScreen()
    }

    /**
     * Rounds up to the next multiple of 0.5: 3.2 becomes ceil(6.4) / 2 = 3.5, while 3.0 stays 3.0.
     */
    fun roundUpToHalf(value: Double): Double {
        return ceil(value * 2) / 2
    }

    fun cancelTrackExportUpdates() {
        exportNotificationManager.cancelAllNotifications()
    }

    /**
     * exportLogUseCase returns whether the picked folder may be used; allowed folders are stored
     * and written to, and forbidden ones reset the stored folder and show the forbidden dialog.
     */
    fun chooseCustomDirectory(contentUri: Uri) {
        launch {
            if (!hasRequiredSelections()) {
                handleCloseExportScreen()
                return@launch
            }
            val isDirectoryAllowed = exportLogUseCase(contentUri)
            if (isDirectoryAllowed) {
                handleCorrectDirectorySelected(contentUri)
            } else {
                handleForbiddenDirectorySelected()
            }
        }
    }

    /**
     * Answer from the quality dialog: ExitChoice stands for the highest quality here and
     * StayChoice for the other option, and exporting starts right after the choice is stored.
     */
    fun setIsHighestQuality(isHighestQuality: Boolean) {
        launch {
            if (!hasRequiredSelections()) {
                handleCloseExportScreen()
                return@launch
            }
            transformImmediately {
                copy(exportQuality = if (isHighestQuality) ExportExitOption.ExitChoice else ExportExitOption.StayChoice)
            }
            startTracksExporting()
        }
    }

    fun closeExportScreen() {
        navigator.closeDialog()
        navigator.goBack()
    }

    fun markTracksAsPending(tracksIds: List<String>) {
        tracksIds.forEach { registerTrackCallbacks(it) }
    }

    /**
     * A single track dispatches on the target: two targets open a fixed app package, the save
     * targets go to device storage, the share targets open the share sheet, and the two upload
     * targets open their upload screens. In bulk mode only completed tracks are shared.
     */
    fun shareExports() {
        launch {
            if (!hasRequiredSelections()) {
                handleCloseExportScreen()
                return@launch
            }
            val completedTracksIds = state.value.tracks
                .filter { it.exportState is TrackExportState.Completed }
                .map { it.track.trackId }
            if (tracksIds.size == 1) {
                when (targetType) {
                    TargetType.INSTAGRAM -> {
                        shareToApplication("com.instagram.android", tracksIds.first())
                    }

                    TargetType.FACEBOOK -> {
                        shareToApplication("com.facebook.katana", tracksIds.first())
                    }

                    TargetType.SAVE_AUDIO_FILE,
                    TargetType.SAVE_VIDEO_FILE -> exportToDeviceStorage(tracksIds.first())

                    TargetType.SHARE_TO_AUDIO_APPS,
                    TargetType.SHARE_TO_VIDEO_APPS,
                    TargetType.SHARE_LOSSLESS_AUDIO -> shareToUserApps(tracksIds)

                    TargetType.SOUNDCLOUD -> showSoundCloudUpload()

                    TargetType.SHARE_TO_DOLBY -> showSaveToDolbyDialog()
                    else -> Unit
                }
            } else {
                shareToUserApps(completedTracksIds)
            }
        }
    }

    /**
     * Cancels the collector before asking the helper to cancel the export, so no late progress
     * from that track reaches the view state.
     */
    fun removeTrackExport(trackId: String) {
        trackExportJobs[trackId]?.cancel()
        trackExportJobs.remove(trackId)
        trackCancelHandlers[trackId]?.cancelExport(trackId)
    }

    companion object {
        private const val OBSERVE_EXPORTS_DELAY_MS = 500L
        private const val EXPORT_PROGRESS_DEBOUNCE_MS = 100L
        private const val RESUME_DELAY_MS = 200L
    }
}
