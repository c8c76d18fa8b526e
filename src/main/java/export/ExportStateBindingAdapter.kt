package export

import android.view.View
import android.widget.ImageView
import com.zalsalin.ap3.share.progress.bulkexport.ExportState
import com.zalsalin.sessions.R

/**
 * The state icon of a bulk export row: a running or waiting export shows cancel, a failed or not
 * started one shows retry (the row's tap does that), a completed one shows none.
 */
object ExportStateBindingAdapter {

    @JvmStatic
    fun setExportState(view: ImageView, state: ExportState?) {
        val icon = when (state) {
            is ExportState.Exporting, ExportState.Pending -> R.drawable.ic_cancel
            is ExportState.Failed, ExportState.Idle -> android.R.drawable.ic_popup_sync
            else -> null
        }
        view.visibility = if (icon == null) View.INVISIBLE else View.VISIBLE
        if (icon != null) {
            view.setImageResource(icon)
        }
    }
}
