/*
 * Replaces the track list, clears the all-finished flag and reads the export quality from the view
 * model each time the transform is applied.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class SetTracksTransform(
    private val tracks: List<TrackItem>,
    private val viewModel: ShareBulkProgressViewModel
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {
    override fun invoke(transformImmediately: ShareBulkItemViewState) =
        transformImmediately.copy(
            tracks = tracks,
            allTracksExportingFinished = false,
            exportQuality = viewModel.currentExportQuality(),
        )
}
