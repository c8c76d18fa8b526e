/*
 * Drives an export-settings screen: handlers called by the UI update a SectionItemState through
 * updateState, call use cases and the navigator, and report analytics. A directory pick needs
 * selectAudioDirectory or selectVideoDirectory to run first; they store directoryType and emit it
 * as an effect. chooseCustomDirectory then checks access to the returned Uri, and either saves the
 * Uri for that type or resets that type and shows a dialog. The shown state is reloaded from
 * exportRepository when preferences change and after a reset.
 */
package app.settings.export

import android.net.Uri
import app.analytics.AnalyticsTracker
import app.export3.ExportLogUseCase
import app.export3.ResetExportDirectoryUseCase
import app.export3.UpdateExportDirectoryUriUseCase
import app.navigation2.Navigator
import app.playback.PlaybackControls
import com.zalsalin.ap3.export.dialog.ExportToForbiddenDirectoryDialogConfig
import media.source.MediaType as ExportDirectoryType
import com.zalsalin.sessions.common.dialog.FileChooserNotFoundDialogConfig
import com.zalsalin.sessions.settings.internal.ResetExportSettingsDialogConfig
import export.status.ExportAnalyticsTracker
import export.status.ExportStatus
import kotlin.properties.Delegates
import app.mvi.MviViewModel

internal class ExportSettingsViewModel(
    private val navigator: Navigator,
    private val exportRepository: PlaybackControls,
    private val checkAccessToUriDirectoryUseCase: ExportLogUseCase,
    private val updateExportDirectoryUriUseCase: UpdateExportDirectoryUriUseCase,
    private val resetExportDirectoryUriUseCase: ResetExportDirectoryUseCase,
    private val settingsAnalytics: AnalyticsTracker,
    private val exportAnalytics: ExportAnalyticsTracker,
) : MviViewModel<SectionItemState>(SectionItemState.initialState()) {
    /**
     * Reading this before refreshExportDirectory has set it throws IllegalStateException, so
     * onCancel, chooseCustomDirectory and resetForbiddenCustomDirectory depend on an earlier
     * select call.
     */
    private var directoryType: ExportDirectoryType by Delegates.notNull()

    // Remembers the chosen directory type and passes it on as an effect.
    private suspend fun refreshExportDirectory(type: ExportDirectoryType) {
        directoryType = type
        sendEffect(type)
    }

    private suspend fun handleCorrectDirectorySelected(contentUri: Uri) {
        trackExportStatus(ExportStatus.SUCCESS)
        updateExportDirectoryUriUseCase(
            UpdateExportDirectoryUriUseCase.Input(
                contentUri,
                directoryType,
            ),
        )
        // AUDIO puts the Uri path in title and VIDEO puts it in subtitle; both set progress to
        // true.
        when (directoryType) {
            ExportDirectoryType.AUDIO -> updateState { copy(title = contentUri.path, progress = true) }
            ExportDirectoryType.VIDEO -> updateState { copy(subtitle = contentUri.path, progress = true) }
        }
    }

    private suspend fun handleForbiddenDirectorySelected() {
        trackExportStatus(ExportStatus.FORBIDDEN_DIRECTORY)
        resetExportDirectoryUriUseCase(directoryType)
        navigator.showAlertDialog(ExportToForbiddenDirectoryDialogConfig)
    }

    private fun trackExportStatus(status: ExportStatus) {
        // The second argument is true only when directoryType is VIDEO.
        exportAnalytics.trackExportStatus(status, directoryType == ExportDirectoryType.VIDEO)
    }

    private fun refreshExportSettingsFromPreferences() {
        launch {
            updateState {
                // The arguments are positional, so they fill SectionItemState's first four
                // constructor parameters in order. The fourth is true if the repository is
                // completed or playing.
                copy(
                    exportRepository.isReady,
                    exportRepository.title,
                    exportRepository.subtitle,
                    exportRepository.isCompleted || exportRepository.isPlaying,
                )
            }
        }
    }

    fun onCancel() {
        trackExportStatus(ExportStatus.CANCEL)
    }

    fun chooseCustomDirectory(contentUri: Uri) {
        launch {
            if (checkAccessToUriDirectoryUseCase(contentUri)) {
                handleCorrectDirectorySelected(contentUri)
            } else {
                handleForbiddenDirectorySelected()
            }
        }
    }

    fun onExportToCustomDirectoryStateChanged() {
        launch {
            // The new flag is the inverse of the current active value. For example, active false
            // gives true, and that value goes to state, to isMuted and to analytics.
            val isExportToCustomDirectoryEnabled = !stateFlow.value.active
            updateState { copy(active = isExportToCustomDirectoryEnabled) }
            exportRepository.isMuted = isExportToCustomDirectoryEnabled
            settingsAnalytics.trackExportToCustomDirectorySwitch(isExportToCustomDirectoryEnabled)
        }
    }

    fun selectAudioDirectory() {
        launch {
            refreshExportDirectory(ExportDirectoryType.AUDIO)
        }
    }

    fun selectVideoDirectory() {
        launch {
            refreshExportDirectory(ExportDirectoryType.VIDEO)
        }
    }

    fun showResetExportSettingsDialog() {
        navigator.showAlertDialog(ResetExportSettingsDialogConfig)
    }

    fun resetExportSettings() {
        launch {
            // Both types are reset regardless of which one was last selected.
            resetExportDirectoryUriUseCase(ExportDirectoryType.AUDIO)
            resetExportDirectoryUriUseCase(ExportDirectoryType.VIDEO)
            // The switch is cleared and reported only when isReady is true.
            if (exportRepository.isReady) {
                exportRepository.isMuted = false
                settingsAnalytics.trackExportToCustomDirectorySwitch(false)
            }
            // This runs after both suspend resets return, so the reload reads the values they
            // left.
            refreshExportSettingsFromPreferences()
        }
    }

    fun showFileChooserNotFoundDialog() {
        navigator.showAlertDialog(FileChooserNotFoundDialogConfig)
    }

    fun resetForbiddenCustomDirectory() {
        launch {
            // Re-emits the last stored type as an effect, which repeats the step that comes before
            // a new pick for the same type.
            refreshExportDirectory(directoryType)
        }
    }

    fun onPreferencesChanged() {
        refreshExportSettingsFromPreferences()
    }

    fun navigateBack() {
        navigator.goBack()
    }
}
