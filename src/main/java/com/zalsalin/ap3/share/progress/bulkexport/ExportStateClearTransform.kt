/*
 * Returns a copy of the view state with only exportQuality changed, read from the view model's
 * isExitOnFinish when the transform is applied.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class ExportStateClearTransform(
    private val viewModel: BulkExportViewModel
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {

    override fun invoke(state: ShareBulkItemViewState): ShareBulkItemViewState {
        with(viewModel) {
            // true gives ExitChoice and false gives StayChoice; tracks and the completion fields
            // carry over unchanged.
            return state.copy(
                exportQuality = if (isExitOnFinish) ExportQualitySelection.ExitChoice
                else ExportQualitySelection.StayChoice
            )
        }
    }

}
