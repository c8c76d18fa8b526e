/*
 * Copies one track into a user-chosen storage location as a WorkManager job that runs in the
 * foreground. doWork reads the job's input data, promotes the worker with a progress notification,
 * then copies the track, either straight to the given URI or to a newly generated file inside it
 * for bulk exports. Collaborators come from Koin by lazy injection. If promotion or copying fails,
 * the worker fetches analytics data for the track, logs a share failure and rethrows the original
 * exception.
 */
package com.zalsalin.ap3.share.progress

import app.sharing.ShareAnalytics
import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCaseForCustomDirectory
import app.export2.ExportType
import share.progress.CopyNotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.share.model.LaunchSource
import timber.log.Timber
import tracks.TrackSearch
import share.progress2.ExportFileNameUseCase
import share.progress2.SaveTrackToUriUseCase
import share.progress2.TrackAnalyticsDataUseCase

class SingleCopyWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    companion object

    private val outputUriUseCase: GenerateOutputFileUriUseCaseForCustomDirectory by inject()

    private val finishCopyUseCase: SaveTrackToUriUseCase by inject()

    private val exportUseCase: ExportFileNameUseCase by inject()

    private val formatProvider: TrackSearch by inject()

    private val notificationBuilder: CopyNotificationHelper by inject()

    private val exportRepository: TrackAnalyticsDataUseCase by inject()

    private val actionLogger: ShareAnalytics by inject()

    /**
     * The track ID, directory URI, export format and action source are required, so a missing one
     * throws before any notification or copy work starts.
     */
    override suspend fun doWork(): Result {
        val trackId = inputData.getString("track_id")
            ?: throw IllegalArgumentException("Track ID is required")
        val directoryUri = inputData.getString("directory_uri")?.let { Uri.parse(it) }
            ?: throw IllegalArgumentException("Directory URI is required")

        // High quality defaults to on, which lets lossless tracks keep a lossless format during
        // bulk export.
        val isHighQuality = inputData.getBoolean("is_high_quality", true)
        val isBulkExport = inputData.getBoolean("is_bulk_export", false)

        val index = inputData.getInt("index", 0)
        val total = inputData.getInt("total", 1)

        val exportFormatRaw = inputData.getString("export_format")
            ?: throw IllegalArgumentException("Export format is required")
        val actionSourceRaw = inputData.getString("action_source")
            ?: throw IllegalArgumentException("Action source is required")

        // valueOf throws IllegalArgumentException when the stored text is not exactly the name of
        // an ExportType constant.
        val exportFormat = ExportType.valueOf(exportFormatRaw)
        val actionSource = LaunchSource.fromLabelOrDefault(actionSourceRaw)

        // Promotion must succeed before copying starts, so a failure here is reported and rethrown
        // and copyTrack never runs.
        try {
            setForeground(createForegroundInfo())
        } catch (e: Exception) {
            Timber.e(e, "Failed to promote worker to foreground — aborting copy for track $trackId")
            handleFileExportFailure(trackId, exportFormat, actionSource, e)
            throw e
        }

        try {
            copyTrack(trackId, directoryUri, isHighQuality, isBulkExport)
        } catch (e: Exception) {
            Timber.e(e, "Failed to copy track $trackId and index %s", index)
            handleFileExportFailure(trackId, exportFormat, actionSource, e)
            throw e
        }

        return Result.success()
    }

    private suspend fun copyTrack(
        trackId: String,
        directoryUri: Uri,
        isHighQuality: Boolean,
        isBulkExport: Boolean
    ) {
        // For a single copy, the given URI is treated as the destination itself; only bulk export
        // creates a named file inside the directory.
        var outputUri = directoryUri
        if (isBulkExport) {
            val exportFormat = getExportingFormat(trackId, isHighQuality)
            // The file name depends on the detected format, so getExportingFormat must run before
            // the output URI is generated.
            val exportFileNameInput = ExportFileNameUseCase.Input(trackId, exportFormat)
            val fileName = exportUseCase.buildExportFileName(exportFileNameInput)
            val input = GenerateOutputFileUriUseCaseForCustomDirectory.Input(
                fileUri = fileName,
                directoryUri = directoryUri
            )
            outputUri = outputUriUseCase.generateOutputFileUri(input)
        }

        val finishCopy = SaveTrackToUriUseCase.Input(trackId, outputUri)
        finishCopyUseCase.invoke(finishCopy)
    }

    private fun createForegroundInfo(): ForegroundInfo {
        val notification = notificationBuilder.showProgress()

        // On API 29 and above the data-sync foreground service type is passed explicitly; older
        // versions take only the notification ID and notification.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                5001,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(5001, notification)
        }
    }

    private suspend fun requestExport(trackId: String, exportFormat: ExportType): TrackAnalyticsDataUseCase.Output {
        val input = TrackAnalyticsDataUseCase.Input(trackId, exportFormat)
        return exportRepository.fetchAnalyticsData(input)
    }

    /**
     * The checks run in order, so video outranks lossless. For example, a lossless track with
     * isHighQuality false becomes AUDIO, and a track the search cannot find also falls back to
     * AUDIO.
     */
    private suspend fun getExportingFormat(trackId: String, isHighQuality: Boolean): ExportType {
        val track = formatProvider.search(trackId)

        return if (track != null)
            when {
                track.isVideo -> ExportType.VIDEO
                track.isLossless && isHighQuality -> ExportType.LOSSLESS_AUDIO
                else -> ExportType.AUDIO
            }
        else
            ExportType.AUDIO
    }

    private suspend fun handleFileExportFailure(
        trackId: String,
        exportFormat: ExportType,
        actionSource: LaunchSource,
        error: Throwable
    ) {
        Timber.d(error)

        // Analytics are fetched for the format from the job's input data, not the format detected
        // during a bulk copy.
        val analyticsData = requestExport(trackId, exportFormat)
        actionLogger.logShareFailed(
            actionSource,
            exportFormat,
            sharingType = "",
            errorMessage = error.message.orEmpty(),
            fileExtension = analyticsData.fileExtension,
            artworkPath = analyticsData.artworkPath
        )
    }

}
