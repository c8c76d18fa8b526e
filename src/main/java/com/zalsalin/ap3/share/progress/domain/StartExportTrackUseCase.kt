/*
 * Runs one track export. It looks up the track, checks free storage, deletes the track's existing
 * output file, then starts an exporter configured from the input and waits for it. A failed
 * storage check returns InsufficientStorageException before any file is touched or any event is
 * logged. Errors from cleaning or exporting are caught into the Result and logged as
 * TRACK_EXPORTING_FAILED. An error from the track search is not caught here.
 */
package com.zalsalin.ap3.share.progress.domain

import app.analytics2.AnalyticsTracker
import app.tracks.CacheCleaner
import app.analytics3.AnalyticsEvent2
import app.export2.ExportType
import app.export2.TrackExportersManager
import app.export2.TrackExportersManagerExportingConfig
import kotlinx.coroutines.rx2.await
import app.storage2.SpaceChecker
import tracks.TrackSearch

/**
 * UseCase that handles the standard start of a track export logic.
 */
class StartExportTrackUseCase(
    private val fetchTrackByIdUseCase: TrackSearch,
    private val trackExportersManager: TrackExportersManager,
    private val cacheCleaner: CacheCleaner,
    private val storageChecker: SpaceChecker,
    private val analyticsManager: AnalyticsTracker
) {
    /**
     * batchID and isBulkExport default to null and false when the caller does not set them.
     */
    data class Input(
        val trackId: String,
        val batchID: String? = null,
        val exportFormat: ExportType,
        val dolbyExport: Boolean,
        val isBulkExport: Boolean = false,
    )

    /**
     * Required free space in bytes: 100 * 1024 * 1024 = 104,857,600.
     */
    private val fileSizeLimit = 100L * 1024 * 1024 // 100MB

    suspend operator fun invoke(input: Input): Result<Unit> {
        val track = fetchTrackByIdUseCase.search(input.trackId)

        if (!storageChecker.hasAvailableSpace(fileSizeLimit)) {
            // The limit is passed in megabytes, 104,857,600 / 1,048,576 = 100, and the message
            // multiplies it by 1.5, so it reads 150.0MB.
            return Result.failure(InsufficientStorageException(fileSizeLimit / (1024 * 1024)))
        }

        // The export format sets both the video flag and the lossless flag.
        val trackExporterConfig = TrackExportersManagerExportingConfig(
            trackId = track.trackId,
            batchId = input.batchID,
            videoExporting = input.exportFormat.isVideo(),
            shareToDolbyExporting = input.dolbyExport,
            losslessExporting = input.exportFormat.isLosslessAudio(),
            isBulkExport = input.isBulkExport
        )

        // runCatching turns any exception from file removal or export into a failed Result.
        // Removal runs first, so the old output file is gone before the exporter starts.
        val result: Result<Unit> = runCatching {
            cacheCleaner.removeTrackFile(
                track.trackId,
                track.outputPath,
            )

            // await suspends until the export completes and rethrows its failure.
            trackExportersManager.createExporter(trackExporterConfig).await()
        }

        // Only a failed result is logged. A success returns without any analytics event.
        result.exceptionOrNull()?.let { e ->
            val isVideo = input.exportFormat.isVideo()
            // A video export counts as animated when the track has an input artwork.
            val isAnimated = isVideo && track.hasInputArtworkPath()
            // failure_reason is cut to 100 characters and falls back to "Unknown error" when the
            // exception has no message.
            analyticsManager.logEvent(
                event = AnalyticsEvent2.TRACK_EXPORTING_FAILED,
                parameters = mapOf(
                    "isVideo" to isVideo,
                    "isAnimated" to isAnimated,
                    "failure_reason" to (e.message ?: "Unknown error").take(100)
                )
            )
        }

        return result
    }

    class InsufficientStorageException(fileSizeMb: Long) :
        Exception("No enough storage. Need ${fileSizeMb * 1.5}MB free")
}
