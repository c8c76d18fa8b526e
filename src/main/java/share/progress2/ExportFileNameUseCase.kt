/*
 * Derives an export file name for a track from its original input file. The input file's base name
 * is joined with a timestamp in the default locale, and storage adds the extension that matches
 * the export format's video and lossless flags.
 */
package share.progress2

import app.export2.ExportType
import app.io.FileUtils
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportFileNameUseCase(
    private val filesManager: TrackStorage,
    private val tracksDao: AbstractTrackDao
) {
    data class Input(
        val trackId: String,
        val exportFormat: ExportType
    )

    companion object {
        private const val TIMESTAMP_FORMAT = "yyyyMMdd-HHmmss"
    }

    suspend fun buildExportFileName(input: Input): String {
        val track = tracksDao.getTrackByIdSafely(input.trackId)
        val originalFile = filesManager.getInputFile(track.trackId, requireNotNull(track.inputAudioPath))
        val timestamp = SimpleDateFormat(TIMESTAMP_FORMAT, Locale.getDefault()).format(Date())
        val originalBaseName = originalFile.nameWithoutExtension
        // One space separates the base name and the timestamp, so an input named song.wav gives a
        // name that starts with "song " followed by the yyyyMMdd-HHmmss stamp.
        val fileName = "$originalBaseName $timestamp"
        return filesManager.compressedTrackFilenameWithExt(
            trackFileName = fileName,
            isVideo = input.exportFormat.isVideo(),
            isLossless = input.exportFormat.isLosslessAudio()
        )
    }
}
