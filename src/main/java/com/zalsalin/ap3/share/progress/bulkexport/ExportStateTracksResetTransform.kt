/*
 * Replaces the track list and recomputes exportQuality from isExitOnFinish when applied.
 * allTracksExportingFinished and completedTracks keep the values of the incoming state.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class ExportStateTracksResetTransform(
    private val tracks: List<TrackItem>,
    private val viewModel: BulkExportViewModel
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {

    override fun invoke(state: ShareBulkItemViewState): ShareBulkItemViewState {
        with(viewModel) {
            // isExitOnFinish is read when invoke runs, not at construction, so a change on the
            // view model before applying is reflected.
            return state.copy(
                tracks = tracks,
                exportQuality = if (isExitOnFinish) ExportQualitySelection.ExitChoice
                else ExportQualitySelection.StayChoice
            )
        }
    }

}
