/*
 * Deletes the cached files of each given track from storage, one at a time, by track id.
 */
package share.progress2

import app.audio.model.Track
import app.storage3.TrackStorage

class TrackFilesDeleteUseCase(
    private val filesManager: TrackStorage,
) {
    data class Input(val tracks: List<Track>)

    suspend fun deleteTracks(input: Input) {
        input.tracks.forEach { filesManager.deleteCachedTrack(it.trackId) }
    }

}
