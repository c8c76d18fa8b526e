/*
 * Handles each capture exception in order: logs and reports it, may show a config-error dialog,
 * then for two failure kinds stops and restarts capture.
 */
package app.container

import com.zalsalin.dolbyon.artemis.exception.ArtemisException
import com.zalsalin.dolbyon.artemis.exception.AudioCaptureConfigurationException
import com.zalsalin.dolbyon.artemis.exception.AudioSourceLostException
import com.zalsalin.dolbyon.artemis.exception.AudioThreadException
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.AudioCaptureConfigErrorDialogConfig
import app.util.CrashlyticsLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Logger

// Reports capture errors and recovers the recording after a lost audio source or audio thread failure
internal class CaptureErrorCollector(private val fragment: MainContainerFragment) : FlowCollector<ArtemisException> {
    override suspend fun emit(value: ArtemisException) {
        Logger.error(value, "Artemis capture error.")
        // Only the message is forwarded, wrapped in a new Exception, so the report lacks the
        // original type and stack trace.
        CrashlyticsLogger.recordException(Exception("Capture error: " + value.message))
        // All three checks must hold; for example, a config exception while the dialog is
        // suppressed is only logged and reported.
        if (fragment.captureSettings.isConfigErrorDialogEnabled() &&
            value is AudioCaptureConfigurationException &&
            !fragment.captureSettings.isConfigErrorDialogSuppressed()
        ) {
            fragment.dialogNavigator.showDialog(AudioCaptureConfigErrorDialogConfig)
        }
        // Config and all other exceptions end here; only lost-source and audio-thread errors reach
        // the restart.
        if (value !is AudioSourceLostException && value !is AudioThreadException) {
            return
        }
        fragment.captureSettings.isConfigErrorDialogSuppressed()
        delay(500L)
        // Stop comes before restart; a null view model skips both calls after the wait.
        fragment.viewModel?.stopRecording()
        fragment.viewModel?.restartCapture()
    }
}
