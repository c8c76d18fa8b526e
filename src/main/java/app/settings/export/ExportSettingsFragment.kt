/*
 * Runs the export settings screen. It binds the view model to the layout and turns the view
 * model's directory-type side effects into a directory picker. Picker results and dialog answers
 * go back to the view model. The picker launcher is built when the fragment is constructed, which
 * resolves the picker from the Koin scope at that point; the analytics tracker is resolved only on
 * first use.
 */
package app.settings.export

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.fragment.BindingFragment
import app.koin.getKoinScope
import app.ui.binding4.DeviceSectionBinding
import com.zalsalin.ap3.export.dialog.ExportToForbiddenDirectoryDialogConfig
import media.source.MediaType as ExportDirectoryType
import dialog.AlertDialogResult
import com.zalsalin.sessions.settings.internal.ResetExportSettingsDialogConfig
import dialog.action.observeDialogActions
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import export.MediaExportLauncher
import g3.launchOnStartLifecycle
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class ExportSettingsFragment : BindingFragment<ExportSettingsViewModel, DeviceSectionBinding>() {

    private val exportSettingsAnalytics: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AnalyticsTracker::class, null, null)
    }
    private val directoryPicker: MediaExportLauncher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(MediaExportLauncher::class, null, null)
    }

    /**
     * Created in the property initializer, so it exists before any lifecycle callback runs and
     * forces directoryPicker to load at construction.
     */
    private val directoryLauncher =
        directoryPicker.registerLauncher(this) { onDirectoryPicked(it) }

    /**
     * A null Uri means the picker closed without a choice and is passed on as a cancel.
     */
    private fun onDirectoryPicked(uri: Uri?) {
        if (uri != null) viewModel.chooseCustomDirectory(uri)
        else viewModel.onCancel()
    }

    // --- User interaction events ---------------------------------------------------------------

    private fun handleDialogResult(result: AlertDialogResult) {
        // Results are matched by dialog config class and only the positive button acts; for
        // example, confirming the forbidden-directory dialog calls resetForbiddenCustomDirectory.
        result.dispatchDialogResult(ExportToForbiddenDirectoryDialogConfig::class) {
            onPositiveAction(viewModel::resetForbiddenCustomDirectory)
        }

        result.dispatchDialogResult(ResetExportSettingsDialogConfig::class) {
            onPositiveAction(viewModel::resetExportSettings)
        }
    }

    private fun handleLaunchUriChooser(directoryType: ExportDirectoryType) {
        try {
            directoryLauncher.launch(directoryType)
        } catch (e: ActivityNotFoundException) {
            viewModel.showFileChooserNotFoundDialog()
        }
    }

    // --- Fragment lifecycle methods ------------------------------------------------------------

    private fun observeViewModelActions() {
        launchOnStartLifecycle {
            // Only directory-type side effects open the picker; this collector skips every other
            // side effect.
            viewModel.sideEffects.filterIsInstance<ExportDirectoryType>().collect {
                handleLaunchUriChooser(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onPreferencesChanged()
        observeViewModelActions()
        observeDialogActions(::handleDialogResult)
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        exportSettingsAnalytics.trackExportSettingsOpened()
    }

    // --- Binding fragment callbacks and inflate ------------------------------------------------

    override fun createViewModel(): ExportSettingsViewModel = getViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DeviceSectionBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: DeviceSectionBinding, viewModel: ExportSettingsViewModel) =
        binding.setViewModel(viewModel)
}
