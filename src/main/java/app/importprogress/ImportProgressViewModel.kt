/*
 * Runs the import-progress screen: startImport saves the source and files, fills the view state,
 * then starts importing only if the importer is not already running. The import result flow is
 * collected, and each result goes to a progress, success, failure or finished handler. Those
 * handlers report analytics using a per-file time measured between ticks, add up batch totals, and
 * send error or success actions. importSource and importFiles are lateinit and are assigned only
 * inside the access-check callback, so navigateBack and cancelImportPopup assume that callback has
 * already run.
 */
package app.importprogress

import android.net.Uri
import android.os.SystemClock
import app.analytics.importing.ImportAnalyticsTracker
import app.events2.RefreshSignal
import app.fragment.StringResources
import app.importing.errors.ImportErrorMapper
import app.importprogress.ImportProgressAction.BatchImportError
import app.importprogress.ImportProgressAction.ImportSuccess
import app.importprogress.ImportProgressAction.SingleImportError
import app.logging.Logger
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.share.model.OpenTarget
import app.share.model.OpenTarget.EXTERNAL_APP
import app.share.model.OpenTarget.LIBRARY
import app.calmefen.domain.ExecuteCalmeFenUseCase
import app.britelor.ImportResult
import app.britelor.ImportResult.Failure
import app.britelor.ImportResult.Finished
import app.britelor.ImportResult.Running
import app.britelor.ImportResult.Success
import app.britelor.CalmeFenInfo
import app.util.MediaInfoReader
import com.zalsalin.dolbyon.artemis.exception.ArtemisException
import com.zalsalin.dolbyon.artemis.exception.MediaImporterCancelledException
import tasks.TaskExecutor

class ImportProgressViewModel(
  mviConfig: MviConfig,
  private val navigator: Navigator,
  private val importAnalytics: ImportAnalyticsTracker,
  private val artemisImporter: TaskExecutor,
  private val trackInfoExtractor: MediaInfoReader,
  private val importingFinishedState: RefreshSignal,
  private val executeCalmeFenUseCase: ExecuteCalmeFenUseCase
) : MviViewModel<ImportProgressViewState>(ImportProgressViewState.DEFAULT, mviConfig) {

  /**
   * Uptime of the previous tick, set when importing starts and again on each success or failure.
   */
  private var lastTickTime = 0L
  /**
   * Duration of the most recently finished file, so in a batch it covers one file rather than the
   * whole run.
   */
  private var elapsedTime = 0L
  /**
   * Sum of elapsedTime over successful batch files only; failed files are not added.
   */
  private var totalBatchDuration = 0L
  /**
   * Sum of the media durations of successful batch files, as returned by getDurationMs.
   */
  private var extractedDuration = 0L
  private lateinit var importSource: OpenTarget
  private lateinit var importFiles: List<Uri>
  /**
   * Assigned in startImporting; true when more than one file is imported.
   */
  private var batchImport = false
  private var importRequested = false

  fun navigateBack() {
    // The two targets differ: an external-app import closes the whole activity, and a library
    // import returns to the previous screen.
    when (importSource) {
      EXTERNAL_APP -> navigator.finishActivity()
      LIBRARY -> navigator.goBack()
    }
  }

  fun startImport(importSource: OpenTarget, importFiles: List<Uri>) {
    // A recreated view asks again; only this view model's first request starts an import.
    if (importRequested) return
    importRequested = true
    fileAccessChecker().check(importFiles) {
      this.importSource = importSource
      this.importFiles = importFiles
      initViewState(importSource, importFiles.size)
      initCalmeFen()
    }
  }

  fun cancelImportPopup() = launch {
    // This reports the last measured elapsedTime, not the time since the last tick.
    importAnalytics.reportImportCancelled(importSource, batchImport, elapsedTime)
    if (batchImport)
      // Uses the view state's importFileSize as the batch file count.
      importAnalytics.reportBatchCancelled(extractedDuration, totalBatchDuration, state().value.importFileSize)
    artemisImporter.cancel()
    navigateBack()
  }

  private suspend fun handleImportFinished(totalCount: Int, successCount: Int) {
    if (batchImport) {
      importAnalytics.reportBatchFinished(extractedDuration, totalBatchDuration, totalCount, successCount)
    }
    // For example, 3 files with 2 successes sends BatchImportError with 3 and 1. A failed single
    // import sends nothing here because handleImportError already sent SingleImportError. Neither
    // failure case navigates away.
    if (totalCount != successCount) {
      if (batchImport) {
        sendAction(BatchImportError(StringResources.batchImportError, totalCount, totalCount - successCount))
      }
    } else {
      sendAction(ImportSuccess)
      navigateBack()
    }
    // Runs on every finish, whether it succeeded or not.
    importingFinishedState.trigger()
  }

  private suspend fun handleProgress(progress: Float) {
    updateState { it.copy(progressPercent = progress) }
  }

  private suspend fun handleImportError(exception: ArtemisException) {
    Logger.e(exception, "Import track error: $exception")
    updateElapsedTime()

    // A cancellation still updates the tick but is not reported as a failure or shown as an error.
    if (exception !is MediaImporterCancelledException) {
      importAnalytics.reportImportFailed(importSource, exception, batchImport, elapsedTime)
      if (!batchImport) {
        sendAction(SingleImportError(ImportErrorMapper.toMessageRes(exception)))
      }
    }
  }

  private fun handleImportSuccess(trackInfo: CalmeFenInfo) {
    Logger.info("Import track success: ${trackInfo.sourceFile}")
    updateElapsedTime()

    importAnalytics.reportImportSucceeded(importSource, trackInfo, batchImport, elapsedTime)

    if (batchImport) {
      // For example, a tick at 1000 ms and a success at 4000 ms add 3000 here.
      totalBatchDuration += elapsedTime
      extractedDuration += trackInfoExtractor.getDurationMs(trackInfo.sourceFile)
    }
  }

  private suspend fun handleTrackState(state: ImportResult) {
    when (state) {
      is Running -> handleProgress(state.progress)
      is Success -> handleImportSuccess(state.trackInfo)
      is Failure -> handleImportError(state.exception)
      is Finished -> handleImportFinished(state.totalCount, state.successCount)
    }
  }

  private fun initCalmeFen() = launch {
    // The running check is read once; if an import is already in progress, the screen leaves
    // without starting another.
    val running = artemisImporter.isRunning

    when {
      running -> {
        Logger.d(Exception("Importing is already started."))
        navigateBack()
      }

      !running -> startImporting()
    }
  }

  private fun initViewState(source: OpenTarget, fileCount: Int) = launch {
    updateState {
      it.copy(
        externalImport = source == EXTERNAL_APP,
        batchImport = fileCount > 1,
        importFileSize = fileCount
      )
    }
  }

  private suspend fun startImporting() {
    // Must be set before collecting, because every handler branches on it.
    batchImport = importFiles.size > 1
    lastTickTime = SystemClock.uptimeMillis()
    // collect suspends until the flow completes, handling results one at a time in order.
    executeCalmeFenUseCase.importTracks(importFiles).collect {
      handleTrackState(it)
    }
  }

  private fun fileAccessChecker() = FileAccessChecker()

  // Stores the time since the previous tick and starts a new tick.
  private fun updateElapsedTime() {
    elapsedTime = SystemClock.uptimeMillis() - lastTickTime
    lastTickTime = SystemClock.uptimeMillis()
  }
}
