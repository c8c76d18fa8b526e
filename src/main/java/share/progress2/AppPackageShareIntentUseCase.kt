/*
 * Builds a share intent aimed at one app package for a single track. It looks up the track and
 * resolves its output file from storage. It then passes that file, with the input's package,
 * source, sharing type and format and the track's artwork path, to the share intent builder.
 */
package share.progress2

import android.content.Intent
import app.export2.ExportType
import app.share.model.LaunchSource
import app.storage3.TrackStorage
import com.zalsalin.ap3.share.internal.ShareIntentBuilder
import tracks.TrackSearch

class AppPackageShareIntentUseCase(
    private val fetchTrackByIdUseCase: TrackSearch,
    private val shareIntentManager: ShareIntentBuilder,
    private val filesManager: TrackStorage
) {
    data class Input(
        val trackId: String,
        val actionSource: LaunchSource,
        val exportFormat: ExportType,
        val sharingType: String,
        val packageName: String
    )

    suspend fun createShareIntent(input: Input): Intent {
        val track = fetchTrackByIdUseCase.search(input.trackId)

        /**
         * requireNotNull throws if the track has no output path yet.
         */
        val file = filesManager.getTrackFile(track.trackId, requireNotNull(track.outputPath))
        return shareIntentManager.createShareIntent(
            file,
            input.packageName,
            input.actionSource,
            input.sharingType,
            exportFormat = input.exportFormat,
            artworkPath = track.inputArtworkPath
        )
    }
}
