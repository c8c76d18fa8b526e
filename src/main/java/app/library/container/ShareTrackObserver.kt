/*
 * Handles a share request for one track. A demo track is ignored. A track whose UI size is above
 * the view model's export limit gets a dialog that states both numbers. Any other track is shared
 * through the navigator from the library.
 */
package app.library.container

import app.audio.model.Track
import app.fragment.StringResources
import app.share.model.LaunchSource
import com.zalsalin.sessions.library.dialog.ExportMaxTracksSizeDialogConfig

internal class ShareTrackObserver(
    private val viewModel: LibraryViewModel
) : (Track) -> Unit {

    override fun invoke(item: Track) {
        onTrackChecked(item)
    }

    private fun onTrackChecked(track: Track) {
        if (!track.hasDemoTrackIdentifier()) {
            val itemSize = viewModel.getTrackSizeMbForUi(track)
            // Only a strictly larger size is blocked, so a size equal to the limit is still
            // shared; for example, 25 against a limit of 25 shares.
            if (itemSize > viewModel.getMaxExportSizeMb()) {
                val descriptionTxt = viewModel.application.getString(
                    StringResources.exportMaxTracksSizeDescription, itemSize, viewModel.getMaxExportSizeMb()
                )
                viewModel.navigator.showAlertDialog(
                    ExportMaxTracksSizeDialogConfig(descriptionTxt)
                )
            } else {
                viewModel.navigator.shareTrack(
                    trackIds = listOf(track.trackId),
                    launchSource = LaunchSource.LIBRARY,
                    loggingNamespace = "SHARE_TO_AUDIO_APPS"
                )
            }
        }
    }
}
