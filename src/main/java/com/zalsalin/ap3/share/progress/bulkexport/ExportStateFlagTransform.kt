/*
 * Sets exportQuality from a flag fixed at construction: true gives ExitChoice, false gives
 * StayChoice, and everything else is copied as is.
 */
package com.zalsalin.ap3.share.progress.bulkexport

internal class ExportStateFlagTransform(
    private val flag: Boolean
) : (ShareBulkItemViewState) -> ShareBulkItemViewState {

    override fun invoke(state: ShareBulkItemViewState): ShareBulkItemViewState {
        return state.copy(
            exportQuality = if (flag) ExportQualitySelection.ExitChoice
            else ExportQualitySelection.StayChoice
        )
    }

}
