/*
 * No-argument callback that asks the recording view model to run viewPreviousExport.
 */
package app.container

import com.zalsalin.sessions.recording.MainRecordingViewModel

internal class ViewPreviousExportAction(private val viewModel: MainRecordingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewPreviousExport()
    }
}
