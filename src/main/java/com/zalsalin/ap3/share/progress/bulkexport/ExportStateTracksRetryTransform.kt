/*
 * Swaps in a new track list and sets exportQuality from the view model's isExitOnFinish at apply
 * time. The finished flag and completed count stay as they were.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class ExportStateTracksRetryTransform(
    private val tracks: List<TrackItem>,
    private val viewModel: BulkExportViewModel
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {

    override fun invoke(state: ShareBulkItemViewState): ShareBulkItemViewState {
        with(viewModel) {
            // With isExitOnFinish true the copy holds ExitChoice; with false it holds StayChoice.
            return state.copy(
                tracks = tracks,
                exportQuality = if (isExitOnFinish) ExportQualitySelection.ExitChoice
                else ExportQualitySelection.StayChoice
            )
        }
    }

}
