/*
 * Builds one system share intent for several tracks. Each id is looked up, and its output file and
 * artwork path are collected. Both lists are then handed, with the ids and sharing options, to the
 * share intent builder.
 */
package share.progress2

import android.content.Intent
import app.export2.ExportType
import app.share.model.LaunchSource
import app.storage3.TrackStorage
import com.zalsalin.ap3.share.internal.ShareIntentBuilder
import java.io.File
import tracks.TrackSearch

class NativeShareIntentUseCase(
    private val fetchTrackByIdUseCase: TrackSearch,
    private val shareIntentManager: ShareIntentBuilder,
    private val filesManager: TrackStorage
) {

    data class Input(
        val tracksIds: List<String>,
        val actionSource: LaunchSource,
        val sharingType: String,
        val isHighQualityExport: Boolean = false,
        val exportFormat: ExportType
    )


    suspend fun createNativeShareIntent(
        input: Input
    ): Intent {

        /**
         * Both lists are filled in the order of tracksIds, so index i of the ids, files and
         * artwork paths refers to the same track.
         */
        val files = mutableListOf<File>()
        val artworkFiles = mutableListOf<String?>()

        /**
         * Lookups run one after another. A track without an output path throws, and no intent is
         * built.
         */
        input.tracksIds.forEach { id ->
            fetchTrackByIdUseCase.search(id).let { track ->
                files.add(filesManager.getTrackFile(track.trackId, requireNotNull(track.outputPath)))
                artworkFiles.add(track.inputArtworkPath)
            }
        }

        return shareIntentManager.createTracksShareIntent(
            tracksIds = input.tracksIds,
            filePaths = files,
            shareSource = input.actionSource,
            sharingType = input.sharingType,
            exportFormat = input.exportFormat,
            isHighQualityExport = input.isHighQualityExport,
            artworkPaths = artworkFiles
        )
    }
}
