package app.share.progress

import com.zalsalin.ap3.share.progress.bulkexport.ExportState
import com.zalsalin.ap3.share.progress.bulkexport.TrackItem
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView

/**
 * Binds an export item's progress to the horizontal progress view.
 * Progress is passed as a fraction (0.0–1.0).
 */
object ExportProgressBinder {

    @JvmStatic
    fun ShareHorizontalProgressView.setExportProgressPercent(trackItem: TrackItem) {
        // Deferred through post, so exportState is read when the runnable runs on the UI thread,
        // not when this is called.
        post {
            // Only Exporting carries a fraction. Completed maps to 1.0, and every other state
            // resets the bar to 0.0.
            val targetProgress = when (trackItem.exportState) {
                is ExportState.Exporting -> (trackItem.exportState as ExportState.Exporting).progress
                ExportState.Completed -> 1.0f
                else -> 0.0f
            }

            setProgress(targetProgress)
        }
    }
}
