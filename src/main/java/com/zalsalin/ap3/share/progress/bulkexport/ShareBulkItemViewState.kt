/*
 * Holds the bulk-export screen's data: the track rows, whether all exports finished, the chosen
 * quality option and a count of completed tracks.
 */
package com.zalsalin.ap3.share.progress.bulkexport

data class ShareBulkItemViewState(
    val tracks: List<TrackItem> = emptyList(),
    val allTracksExportingFinished: Boolean = false,
    val exportQuality: ExportExitOption = ExportExitOption.StayChoice,
    val completedTracks: Int = 0
) {
    companion object {
        /**
         * Equal to an instance built with all default values.
         */
        val EMPTY = ShareBulkItemViewState(emptyList())
    }
}
