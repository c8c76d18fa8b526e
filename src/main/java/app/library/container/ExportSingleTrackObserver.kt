/*
 * Reacts to one track chosen for export by showing the export-progress dialog through the view
 * model's navigator.
 */
package app.library.container

import app.audio.model.Track
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogConfig

internal class ExportSingleTrackObserver(
    private val viewModel: LibraryViewModel
) : (Track) -> Unit {

    override fun invoke(item: Track) {
        onExportChecked(item)
    }

    private fun onExportChecked(track: Track) {
        // A demo track is skipped without a dialog or any other action.
        if (!track.hasDemoTrackIdentifier()) {
            viewModel.navigator.showAlertDialog(
                ExportProgressInAppDialogConfig("SINGLE_EXPORT")
            )
        }
    }
}
