/*
 * Marks the batch as finished: the state gets the given tracks, allTracksExportingFinished set to
 * true and completedTracks set to the count passed in.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class ExportStateSelectionTransform(
    private val tracks: List<TrackItem>,
    private val completedCount: Int
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {

    override fun invoke(state: ShareBulkItemViewState): ShareBulkItemViewState {
        // completedCount is stored as given, not recounted from tracks, and exportQuality keeps
        // its earlier value.
        return state.copy(
            tracks = tracks,
            allTracksExportingFinished = true,
            completedTracks = completedCount
        )
    }

}
