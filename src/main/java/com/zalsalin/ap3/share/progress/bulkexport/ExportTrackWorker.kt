/*
 * Runs the export of one track as background work. It reads the track, session, format and flags
 * from the input data, posts a foreground progress notification, then holds a permit of a shared
 * semaphore while the start-export use case runs on the IO dispatcher. A successful result returns
 * the track id with a completed status. A failed result, a cancellation or any other exception
 * calls the stop use case for the track under NonCancellable. Cancellation is rethrown,
 * foreground-start errors on S and later ask for a retry, and any other error fails the work.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.logging.Logger
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.export.notification.ExportNotificationManager
import app.export.notification.ExportProgressManager
import app.export.notification.ForegroundErrors
import app.export2.ExportType
import com.zalsalin.ap3.share.progress.domain.StartExportTrackUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import share.progress2.StopExportTrackUseCase
import java.util.concurrent.CancellationException

class ExportTrackWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    companion object {
        /**
         * All instances post under this one id, so each progress update replaces the same
         * notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 1001
    }

    private val startUseCase: StartExportTrackUseCase by inject()
    private val exporter: ExportProgressManager by inject()
    private val trackApi: StopExportTrackUseCase by inject()
    /**
     * A semaphore shared through Koin. Each doWork holds one permit around the export call, so its
     * permit count bounds how many exports run at once.
     */
    private val sessionRepository: Semaphore by inject()
    private val notificationBuilder: ExportNotificationManager by inject()

    /**
     * Every failure path calls this inside NonCancellable, so the stop use case still runs while
     * the coroutine is being cancelled.
     */
    private suspend fun syncTrack(trackId: String) {
        trackApi.invoke(trackId)
    }

    private fun createProgressNotification(completedTracks: Int, totalTracks: Int): ForegroundInfo {
        val notification = notificationBuilder.showProgress(completedTracks, totalTracks)

        // Picks the foreground service type by API level: media processing from VANILLA_ICE_CREAM,
        // data sync from Q, and no type below Q.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROCESSING)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    override suspend fun doWork(): Result = coroutineScope {

        // A missing track_id or export_format fails at once, before any notification or semaphore
        // use.
        val trackId = inputData.getString("track_id") ?: return@coroutineScope Result.failure()
        val sessionId = inputData.getString("session_id")
        val isBulkExport = inputData.getBoolean("is_bulk_export", false)
        val exportFormat = inputData.getString("export_format") ?: return@coroutineScope Result.failure()
        val dolbyExport = inputData.getBoolean("dolby_export", false)

        val exportType = ExportType.valueOf(exportFormat)
        // These counts are read once, before waiting on the semaphore, so the notification shows
        // progress as it stood when this worker started.
        val completedTracks = exporter.getCompletedTracksCount(sessionId ?: "")
        val totalTracks = exporter.getSessionTrackCount(sessionId)

        try {
            // Proactively set foreground notification immediately
            setForeground(createProgressNotification(completedTracks, totalTracks))
            // This is acquired only after setForeground succeeds, so a foreground failure leaves
            // no permit to release. A cancellation while waiting here lands in the
            // CancellationException branch.
            sessionRepository.acquire()
            // This inner try makes release() follow every successful acquire(), whether the
            // export succeeds, fails, throws or is cancelled.
            try {
                val result = withContext(Dispatchers.IO) {
                    delay(500)
                    // The session id is passed only for bulk exports. A single export sends null
                    // even when a session id was supplied.
                    startUseCase(
                        StartExportTrackUseCase.Input(
                            trackId,
                            if (isBulkExport) sessionId else null,
                            exportType,
                            dolbyExport,
                            isBulkExport
                        )
                    )
                }
                val error = result.exceptionOrNull()
                if (error == null) {
                    val output = workDataOf(
                        "track_id" to trackId,
                        "status" to "completed"
                    )
                    Result.success(output)
                } else {
                    // The use case reported failure through its result rather than by throwing.
                    // The stop use case runs here and the message goes into the output data.
                    Logger.e(error, "ExportTrack worker onFailure for track %s error %s", trackId, error.message)
                    withContext(NonCancellable) {
                        syncTrack(trackId)
                    }
                    val output = workDataOf(
                        "track_id" to trackId,
                        "error" to error.message
                    )
                    Result.failure(output)
                }
            } finally {
                sessionRepository.release()
            }
        } catch (e: CancellationException) {
            withContext(NonCancellable) {
                syncTrack(trackId)
            }
            // stopReason is read only on S and later. This log is skipped when the app itself
            // cancelled the work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isStopped &&
                stopReason != WorkInfo.STOP_REASON_CANCELLED_BY_APP
            ) {
                Logger.e(
                    e,
                    "ExportTrack worker canceled isStopped %s stopReason %s for trackId %s",
                    isStopped,
                    stopReason,
                    trackId
                )
            }
            Logger.e(e, "ExportTrack worker canceled exception")
            // Rethrowing hands the cancellation back to the coroutine machinery instead of
            // returning a result.
            throw e
        } catch (e: Exception) {
            Logger.e(e, "ExportTrack worker exception for track id %s", trackId)

            withContext(NonCancellable) {
                syncTrack(trackId)
            }
            // On S and later, errors that ForegroundErrors classes as foreground-start errors
            // return retry. Any other exception fails with no output data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ForegroundErrors.isForegroundStartError(e)
            ) {
                Logger.e(e, "Cannot start foreground for track id %s", trackId)
                // Retry so work gets requeued and picked up later
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

}
