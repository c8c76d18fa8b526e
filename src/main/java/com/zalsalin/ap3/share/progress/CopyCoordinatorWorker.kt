/*
 * Runs a multi-track copy as WorkManager jobs. The Launcher enqueues one coordinator carrying the
 * track list and a session id. The coordinator, running in the foreground, turns that list into a
 * sequential chain of SingleCopyWorker requests that all share the session tag. It then watches
 * that tag until every per-track child has finished, and swaps the progress notification for a
 * success or failure one. The input keys written by enqueueCopy must match the ones doWork reads.
 */
package com.zalsalin.ap3.share.progress

import app.share.model.LaunchSource
import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.export2.ExportType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import app.logging.Logger
import share.progress.CopyNotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.FileNotFoundException
import java.util.UUID

/**
 * Orchestrates a copy session across many tracks.
 *
 * - Validates arguments.
 * - Promotes itself to a foreground service using [CopyNotificationHelper].
 * - Enqueues one [SingleCopyWorker] per track inside a single WorkManager chain.
 * - Observes children and, on completion, updates the notification.
 */
class CopyCoordinatorWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params), KoinComponent {

  /**
   * Koin resolves both dependencies lazily, on first access inside doWork.
   */
  private val workManager: WorkManager by inject()
  private val progressTracker: CopyNotificationHelper by inject()

  override suspend fun doWork(): Result {
    // A missing track list or directory throws here, before the try block, so no failure
    // notification is shown for it.
    val trackIds =
      inputData.getStringArray("track_ids")?.toList()
        ?: throw IllegalArgumentException("Track IDs required")
    val directoryUri =
      inputData.getString("directory_uri")
        ?: throw IllegalArgumentException("Directory URI required")
    // Quality defaults to high and bulk to off when the keys are absent.
    val isHighQualityExport = inputData.getBoolean("is_high_quality", true)
    val isBulkExport = inputData.getBoolean("is_bulk_export", false)
    // enqueueCopy always supplies this id, so the random fallback applies only to requests built
    // elsewhere.
    val sessionId = inputData.getString("session_id") ?: UUID.randomUUID().toString()

    // Format and source stay as plain strings here and are forwarded unchanged to each child.
    val exportFormatString =
      inputData.getString("export_format")
        ?: throw IllegalArgumentException("Invalid export format")
    val actionSourceString =
      inputData.getString("action_source")
        ?: throw IllegalArgumentException("Invalid action source")
    try {
      // 1. Secure foreground service
      setForeground(progressTracker.getForegroundInfo())
      progressTracker.showProgressNotification()

      // 2. Build work requests
      val workRequests =
        trackIds.mapIndexed { index, id ->
          OneTimeWorkRequestBuilder<SingleCopyWorker>()
            .setInputData(
              workDataOf(
                "track_id" to id,
                "directory_uri" to directoryUri,
                "is_high_quality" to isHighQualityExport,
                "is_bulk_export" to isBulkExport,
                "export_format" to exportFormatString,
                "action_source" to actionSourceString,
                "index" to index,
                "total" to trackIds.size,
              ),
            )
            .addTag("copy_session_$sessionId")
            .addTag("copy_track_$id")
            .build()
        }

      // 3. Chain the requests so they run one after another
      var continuation = workManager.beginWith(workRequests.first())
      // then() makes each request wait for the previous one, so tracks A, B and C run A, B, C in
      // order. An empty track list makes first() throw, which ends up in the catch block.
      workRequests.drop(1).forEach { request -> continuation = continuation.then(request) }
      continuation.enqueue()

      // 4. Observe progress
      observeUntilAllComplete(sessionId, trackIds.size)
      // This is reached only after observation stops, so the coordinator stays alive for the whole
      // session.
      return Result.success(workDataOf("session_id" to sessionId))
    } catch (e: Exception) {
      Logger.error(e, "Coordinator failed")
      // Zero counts are passed because no per-track totals are known at this point.
      progressTracker.showFailure(e, 0, 0)
      throw e
    }
  }

  private suspend fun observeUntilAllComplete(sessionId: String, total: Int) {
    // The flow emits again whenever any work carrying the session tag changes state, and that
    // includes the coordinator itself.
    workManager
      .getWorkInfosByTagFlow("copy_session_$sessionId")
      .takeWhile { infos ->
        // Only the per-track children count, not the coordinator itself
        val children = infos.filter { it.tags.any { tag -> tag.contains("copy_track_") } }

        val succeeded = children.count { it.state == WorkInfo.State.SUCCEEDED }
        val failed =
          children.count {
            it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED
          }
        val pending =
          children.count { !it.state.isFinished }

        // A child counts as pending while RUNNING, ENQUEUED or BLOCKED. SUCCEEDED, FAILED and
        // CANCELLED children are all treated as done, once every child has been stored.
        val finished = children.size >= total && pending == 0
        if (finished) {
          progressTracker.cancelProgress()
          if (failed == 0) {
            progressTracker.showSuccess(succeeded)
          } else {
            progressTracker.showFailure(FileNotFoundException(), succeeded, total)
          }
        }
        // Returning false ends takeWhile, which lets collect return.
        !finished
      }
      .collect()
  }

  companion object Launcher {
    /** Launches a full batch copy using a single coordinator. */
    fun enqueueCopy(
      workManager: WorkManager,
      trackIds: List<String>,
      directoryUri: Uri,
      isHighExportQuality: Boolean,
      isBulkExport: Boolean,
      exportFormat: ExportType,
      actionSource: LaunchSource,
    ): String {
      // The same id tags the coordinator and its children, and it is returned so callers can
      // observe the session.
      val sessionId = UUID.randomUUID().toString()
      val input =
        workDataOf(
          "track_ids" to trackIds.toTypedArray(),
          "directory_uri" to directoryUri.toString(),
          "is_high_quality" to isHighExportQuality,
          "is_bulk_export" to isBulkExport,
          "export_format" to exportFormat.name,
          "action_source" to actionSource.label,
          "session_id" to sessionId,
        )
      val request =
        OneTimeWorkRequestBuilder<CopyCoordinatorWorker>()
          .setInputData(input)
          .addTag("copy_session_$sessionId")
          .addTag("active_copy")
          .build()
      workManager.enqueue(request)
      return sessionId
    }
  }
}
