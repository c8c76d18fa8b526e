/*
 * Per-track export lifecycle states; Exporting carries a progress value and Failed an error
 * message.
 */
package com.zalsalin.ap3.share.progress.bulkexport

sealed class ExportState {
    object Pending : ExportState()
    data class Exporting(val progress: Float) : ExportState()
    object Completed : ExportState()
    data class Failed(val error: String) : ExportState()
    object Idle : ExportState()
}
