/*
 * Copies an exported track's file into a content Uri supplied by the caller. It looks the track up
 * by id, resolves the file from the track's output path, and then passes it to the scoped-storage
 * manager.
 */
package share.progress2

import android.net.Uri
import app.storage3.TrackStorage
import app.storage4.ScopeStorageManager
import java.io.File
import tracks.TrackSearch

class SaveTrackToUriUseCase(
    private val fetchTrackByIdUseCase: TrackSearch,
    private val scopeStorageManager: ScopeStorageManager,
    private val filesManager: TrackStorage
) {

    suspend fun invoke(input: Input) {
        val track = fetchTrackByIdUseCase.search(input = input.trackId)
        // Throws IllegalArgumentException when the track has no output path, so nothing is copied.
        val fileName = requireNotNull(track.outputPath)
        val sourceFile: File = filesManager.getTrackFile(track.trackId, fileName)
        scopeStorageManager.copyFileToContentUri(
            contentUri = input.outputUri,
            sourceFile = sourceFile
        )
    }

    data class Input(
        val trackId: String,
        val outputUri: Uri
    )
}
