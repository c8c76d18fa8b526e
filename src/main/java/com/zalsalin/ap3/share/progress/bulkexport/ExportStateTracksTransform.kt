/*
 * Installs a new track list, clears allTracksExportingFinished and sets exportQuality from
 * isExitOnFinish, so a state marked finished goes back to unfinished.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class ExportStateTracksTransform(
    private val tracks: List<TrackItem>,
    private val viewModel: BulkExportViewModel
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {

    override fun invoke(state: ShareBulkItemViewState): ShareBulkItemViewState {
        with(viewModel) {
            // completedTracks is not touched here, so it keeps whatever the incoming state held.
            return state.copy(
                tracks = tracks,
                allTracksExportingFinished = false,
                exportQuality = if (isExitOnFinish) ExportQualitySelection.ExitChoice
                else ExportQualitySelection.StayChoice
            )
        }
    }

}
