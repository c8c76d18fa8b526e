/*
 * No-argument callback that asks the recording view model to delete the last track.
 */
package app.container

import com.zalsalin.sessions.recording.MainRecordingViewModel

internal class DeleteLastTrackAction(private val viewModel: MainRecordingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.deleteLastTrack()
    }
}
