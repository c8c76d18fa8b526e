/*
 * Turns import outcomes into analytics events: each public report method picks an ImportResult and
 * forwards to one of two private loggers, which build a parameter map and pass it to
 * AnalyticsTracker.logEvent. Per-track events read the source file's name, extension and duration
 * through MediaInfoReader, and any missing value becomes "n/a". Batch events carry only totals and
 * counts. Durations are passed through microsToMillis before logging.
 */
package app.analytics.importing

import android.net.Uri

import app.analytics2.AnalyticsTracker

import app.analytics3.AnalyticsEvent2

import g3.microsToMillis

import app.share.model.OpenTarget

import app.britelor.CalmeFenInfo

import app.util.MediaInfoReader

class ImportAnalyticsTracker internal constructor(
    private val analyticsManager: AnalyticsTracker,
    private val trackInfoExtractor: MediaInfoReader,
) {
    /**
     * Only the success path has a source file; the media type is video exactly when
     * calmeFenInfo.videoFile is non-null, otherwise audio.
     */
    fun reportImportSucceeded(importSource: OpenTarget, calmeFenInfo: CalmeFenInfo, isBatchImport: Boolean, importDuration: Long) =
        logImportTrack(ImportResult.SUCCESS, importSource, calmeFenInfo.sourceFile, calmeFenInfo.videoFile != null, null, isBatchImport, importDuration)

    /**
     * Without a source file, the file name, extension, track duration and type all come out as
     * "n/a", and the throwable's message goes into "error".
     */
    fun reportImportFailed(importSource: OpenTarget, importError: Throwable, isBatchImport: Boolean, importDuration: Long) =
        logImportTrack(ImportResult.FAILURE, importSource, sourceFile = null, error = importError, isVideo = null, isBatchImport = isBatchImport, importDuration = importDuration)

    fun reportImportCancelled(importSource: OpenTarget, isBatchImport: Boolean, importDuration: Long) =
        logImportTrack(ImportResult.CANCEL, importSource, sourceFile = null, error = null, isVideo = null, isBatchImport = isBatchImport, importDuration = importDuration)

    /**
     * A batch counts as success only when every track succeeded, e.g. 5 tracks with 4 successes
     * logs "false".
     */
    fun reportBatchFinished(totalTracksDuration: Long, batchImportDuration: Long, tracksCount: Int, successCount: Int) =
        logBatchImport(if (tracksCount == successCount) ImportResult.SUCCESS else ImportResult.FAILURE, totalTracksDuration, batchImportDuration, tracksCount)

    fun reportBatchCancelled(totalTracksDuration: Long, batchImportDuration: Long, tracksCount: Int) =
        logBatchImport(ImportResult.CANCEL, totalTracksDuration, batchImportDuration, tracksCount)

    private fun logImportTrack(importResult: ImportResult, importSource: OpenTarget, sourceFile: Uri?, isVideo: Boolean?, error: Throwable?, isBatchImport: Boolean, importDuration: Long) {
        val fileName = sourceFile?.run(trackInfoExtractor::getFileName).orNotApplicable()
        val fileExtension = sourceFile?.run(trackInfoExtractor::getExtension).orNotApplicable()
        // The value from getDurationMs is passed through microsToMillis, the same conversion
        // applied to the import durations.
        val trackDuration = sourceFile?.run { trackInfoExtractor.getDurationMs(this).microsToMillis() }.orNotApplicable()
        analyticsManager.logEvent(AnalyticsEvent2.IMPORT_TRACK, mapOf(
            "success" to importResult.value,
            "error" to (error?.message ?: ""),
            "file_name" to fileName,
            "import_type" to importSource.analyticsName,
            "file_extension" to fileExtension,
            "type" to isVideo.mediaTypeLabel(),
            "track_duration" to trackDuration,
            "import_duration" to importDuration.microsToMillis(),
            "is_batch" to isBatchImport
        ))
    }

    private fun logBatchImport(importResult: ImportResult, totalTracksDuration: Long, batchImportDuration: Long, tracksCount: Int) {
        analyticsManager.logEvent(AnalyticsEvent2.BATCH_IMPORT, mapOf(
            "success" to importResult.value,
            "total_tracks_duration" to totalTracksDuration.microsToMillis(),
            "batch_import_duration" to batchImportDuration.microsToMillis(),
            "tracks_count" to tracksCount
        ))
    }

    /**
     * Any null becomes the string "n/a"; non-null values pass through unchanged.
     */
    private fun Any?.orNotApplicable() = takeIf { it != null } ?: "n/a"
    /**
     * true maps to "video", false to "audio", null to "n/a".
     */
    private fun Boolean?.mediaTypeLabel() = this?.let { if (it) "video" else "audio" } ?: "n/a"
    /**
     * The when has no else branch, so each new OpenTarget value needs its own label here.
     */
    private val OpenTarget.analyticsName get() = when(this) {
        OpenTarget.EXTERNAL_APP -> "external"
        OpenTarget.LIBRARY -> "fromapp"
    }

    private enum class ImportResult(val value: String) { SUCCESS("true"), FAILURE("false"), CANCEL("user_cancelled") }
}
