/*
 * Runs a bulk export as one foreground WorkManager job that fans out into a unique job per track
 * and waits for them all. doWork reads track ids and tracks from the injected
 * ExportProgressManager and session settings from inputData. It then enters the foreground,
 * enqueues one ExportTrackWorker per id tagged with the session, and suspends in
 * observeUntilAllComplete, which feeds counts to the notification manager. The end state, finished
 * or failed, goes to ExportConfigBus, while cancellation is rethrown and a recognized
 * foreground-start error on Android S+ returns retry.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.export.ExportProgressConfig
import app.export.ExportState
import app.export.notification.ExportNotificationManager
import app.export.notification.ExportProgressManager
import app.export.notification.ForegroundErrors
import app.logging.Logger
import app.share.inappexport.ExportConfigBus
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ExportCoordinatorWorker(
	context: Context,
	params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {
	companion object {
		/**
		 * Every ForegroundInfo variant built below uses this one id, so they all refer to the same
		 * notification.
		 */
		private const val EXPORT_NOTIFICATION_ID = 1001
	}

	private val workManager = WorkManager.getInstance(context)
	private val progressManager by inject<ExportNotificationManager>()
	private val trackRepository: ExportProgressManager by inject()

	/**
	 * Suspends until no job tagged session_<id> is ENQUEUED or RUNNING, because takeWhile ends
	 * collect once the lambda returns false. Each emitted list refreshes the progress, and the
	 * final list also shows the summary. Example: 3 SUCCEEDED, 1 FAILED and none running with
	 * totalTracks 5 reports 3 of 5, then a result of 3 done and 1 failed. An empty list also
	 * counts as finished.
	 */
	private suspend fun observeUntilAllComplete(sessionId: String, totalTracks: Int) {
		val tag = "session_$sessionId"
		workManager.getWorkInfosByTagFlow(tag)
			.takeWhile { workInfoList ->
				val completedCount = workInfoList.count { it.state == WorkInfo.State.SUCCEEDED }
				val failedCount = workInfoList.count { it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED }
				val runningCount = workInfoList.count { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }

				// Only ENQUEUED and RUNNING count as unfinished here.
				val isAllFinished = runningCount == 0

				progressManager.updateProgress(completedCount, totalTracks)
				if (isAllFinished) {
					progressManager.showExportResult(completedCount, failedCount, totalTracks)
				}

				// Return true to continue observing while not all finished
				!isAllFinished
			}
			.collect()
	}

	/**
	 * doWork calls this only at the end, with FINISHED or FAILED, so listeners never see
	 * intermediate states from it.
	 */
	private fun publishProgress(config: ExportProgressConfig) {
		ExportConfigBus.emit(config)
	}

	/**
	 * Picks the foreground service type by API level: media processing from VANILLA_ICE_CREAM up,
	 * data sync from Q up to that, and no type below Q.
	 */
	private fun createForegroundInfo(config: ExportProgressConfig): ForegroundInfo {
		val notification = progressManager.startNotifications(config = config).build()
		return when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ->
				ForegroundInfo(EXPORT_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROCESSING)
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
				ForegroundInfo(EXPORT_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
			else -> ForegroundInfo(EXPORT_NOTIFICATION_ID, notification)
		}
	}

	override suspend fun doWork(): Result {

		Logger.info("Export Coordinator started")

		// Get export parameters
		val trackIdList = trackRepository.keys().toList()
		// tracks.size, not the number of ids, is the total used for every progress update and for
		// the final summary.
		val tracks = trackRepository.totalTracks.toList()
		// Missing input keys or an empty repository fail the job before any notification is built
		// or any track job is enqueued.
		if (trackIdList.isEmpty() || tracks.isEmpty()) return Result.failure()
		val sessionId = inputData.getString("key_session_id") ?: return Result.failure()
		val isDolbyExport = inputData.getBoolean("dolby_export", false)
		val sourceName = inputData.getString("key_action_source") ?: return Result.failure()
		val exportTargetType = inputData.getString("key_target_type") ?: return Result.failure()
		if (tracks.isEmpty()) return Result.failure()
		// When set, track jobs are enqueued with KEEP, so a track whose unique work is already
		// pending stays as is. Otherwise REPLACE cancels it and starts over.
		val resumeExport = inputData.getBoolean("key_resume_exporting", false)
		val isHigh = inputData.getBoolean("key_is_high_exporting_quality", false)
		val exportProgressConfig = ExportProgressConfig(
			sessionId = sessionId,
			actionSource = sourceName,
			targetType = exportTargetType,
			isHighExportingQuality = isHigh,
			exportState = ExportState.NOT_STARTED,
			tracks = ArrayList(tracks),
		)
		try {
			// Set foreground service to start immediately
			val foregroundInfo = createForegroundInfo(exportProgressConfig)
			// Runs before any track job is enqueued, so a failure here leaves nothing scheduled
			// for this session.
			setForeground(foregroundInfo)
			progressManager.updateProgress(0, tracks.size)

			// Schedule individual track export jobs
			for (trackId in trackIdList) {
				// Each track becomes unique work named track_<id>, and its session_<id> tag is
				// what observeUntilAllComplete watches. is_bulk_export is true only when more than
				// one id is scheduled, and retries back off linearly from 10000 ms.
				val exportFormat = trackRepository.getExportFormat(trackId)
				// Create work request for this track
				val workRequest = OneTimeWorkRequestBuilder<ExportTrackWorker>()
					.setInputData(
						workDataOf(
							"track_id" to trackId,
							"export_format" to exportFormat,
							"dolby_export" to isDolbyExport,
							"session_id" to sessionId,
							"is_bulk_export" to (trackIdList.size > 1)
						)
					)
					.addTag("individual_export")
					.addTag("session_$sessionId")
					.addTag("track_$trackId")
					.setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
					.build()
				// Enqueue work
				workManager.enqueueUniqueWork(
					"track_$trackId",
					if (resumeExport) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.REPLACE,
					workRequest
				)
			}

			// Exposes the session keys as this worker's WorkInfo progress, so observers of the
			// coordinator can read which session it is running.
			setProgress(
				workDataOf(
				"key_session_id" to sessionId,
				"key_action_source" to sourceName,
				"key_target_type" to exportTargetType,
				"key_is_high_exporting_quality" to isHigh
			))
			delay(200)
			progressManager.updateProgress(0, tracks.size)
			observeUntilAllComplete(sessionId, tracks.size)
			// Reached once no session job is enqueued or running. FINISHED is published even when
			// some tracks failed, since that split is reported through showExportResult.
			publishProgress(exportProgressConfig.copy(exportState = ExportState.FINISHED))
			Logger.info("Coordinator Finished")
			return Result.success()
		} catch (e: CancellationException) {
			Logger.error(e, "Coordinator Canceled")
			throw e
		} catch (e: Exception) {
			Logger.error(e, "Coordinator Failed")
			// Only on Android S and up, and only for errors that ForegroundErrors recognizes as a
			// foreground start failure, does the job ask WorkManager to retry. Every other
			// exception publishes FAILED and fails.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ForegroundErrors.isForegroundStartError(e)) {
				Logger.warn("Cannot start foreground: $e")
				return Result.retry()
			}
			publishProgress(exportProgressConfig.copy(exportState = ExportState.FAILED))
			return Result.failure()
		}
	}
}
