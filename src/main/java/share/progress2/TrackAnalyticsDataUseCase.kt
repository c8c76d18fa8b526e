/*
 * Gathers analytics values for one track: its artwork path and a file extension string. The
 * extension comes from asking storage for the compressed file name the export format would
 * produce, using the track id as the base name.
 */
package share.progress2

import app.export2.ExportType
import app.storage3.TrackStorage
import app.sharing.removeDots
import tracks.TrackSearch

class TrackAnalyticsDataUseCase(
    private val fetchTrackByIdUseCase: TrackSearch,
    private val filesManager: TrackStorage
) {

    data class Input(
        val trackId: String,
        val exportFormat: ExportType
    )

    data class Output(val artworkPath: String?, val fileExtension: String)

    suspend fun fetchAnalyticsData(input: Input): Output {
        val track = fetchTrackByIdUseCase.search(input.trackId)

        val fileName = track.let {
            filesManager.compressedTrackFilenameWithExt(
                trackFileName = it.trackId,
                isVideo = input.exportFormat.isVideo(),
                isLossless = input.exportFormat.isLosslessAudio()
            )
        }

        /**
         * The whole generated name, not just its suffix, goes through removeDots.
         */
        return Output(
            artworkPath = track.inputArtworkPath,
            fileExtension = fileName.removeDots()
        )
    }


}
