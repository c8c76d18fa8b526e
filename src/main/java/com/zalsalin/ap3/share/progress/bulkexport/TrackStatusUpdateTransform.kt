/*
 * Sets one track's export state by id and builds a new track list; the rest of the view state
 * carries over unchanged.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class TrackStatusUpdateTransform(
    private val trackId: String,
    private val exportState: ExportState
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {

    override fun invoke(state: ShareBulkItemViewState): ShareBulkItemViewState {
        // Completed tracks keep their state
        val updatedTracks = state.tracks.map { trackItem ->
            if (trackItem.track.id == trackId && trackItem.exportState != ExportState.Completed) {
                // Example: with B already Completed, an update for B leaves it Completed;
                // otherwise B takes the new state. Every non-completed item with that id changes,
                // and an unknown id changes nothing.
                trackItem.copy(exportState = exportState)
            } else {
                trackItem
            }
        }
        return state.copy(tracks = updatedTracks)
    }

}
