/*
 * Shows a non-cancellable progress dialog that starts an import from its arguments and reacts to
 * the outcome. newInstance stores the URIs and the source's enum name in the arguments.
 * onViewCreated subscribes to view-model side effects and dialog results, then reads those
 * arguments back and calls startImport. Each outcome opens a success or error alert through the
 * navigator. Confirming or cancelling the error alert asks the view model to navigate back.
 */
package app.importprogress

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.navigation2.Navigator
import app.share.model.OpenTarget
import app.ui.BindingDialogFragment
import com.zalsalin.dolbyon.importing.databinding.ImportProgressFragmentBinding
import com.zalsalin.dolbyon.importing.internal.dialog.ImportErrorDialogConfig
import com.zalsalin.dolbyon.importing.internal.dialog.ImportSuccessDialogConfig
import dialog.AlertDialogResult
import dialog.action.observeDialogActions
import dialog.action.onCancelAction
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import g3.clearKeepScreenOn
import g3.keepScreenOn
import g3.launchOnStartLifecycle
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImportProgressFragment :
    BindingDialogFragment<ImportProgressFragmentBinding>(ImportProgressFragmentBinding::inflate) {

    private val viewModel: ImportProgressViewModel by viewModel()
    /**
     * Looked up from Koin only on first use, which is when an outcome dialog is shown.
     */
    private val dialogNavigator: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Navigator>()
    }

    private fun handleActions(action: ImportProgressAction) {
        when (action) {
            ImportProgressAction.ImportSuccess -> showImportSuccess()
            is ImportProgressAction.SingleImportError -> showSingleImportError(action)
            is ImportProgressAction.BatchImportError -> showBatchImportError(action)
        }
    }

    private fun handleDialogResult(result: AlertDialogResult) {
        // Only results tied to the error dialog config are handled here, and both the confirm path
        // and the cancel path leave the screen the same way.
        result.dispatchDialogResult(ImportErrorDialogConfig::class) {
            onPositiveAction(viewModel::navigateBack)
            onCancelAction(viewModel::navigateBack)
        }
    }

    private fun observeViewModelActions() {
        launchOnStartLifecycle {
            // Only side effects of the import progress type are handled here
            viewModel.sideEffects().collect { action ->
                (action as? ImportProgressAction)?.let(::handleActions)
            }
        }
    }

    private fun showBatchImportError(action: ImportProgressAction.BatchImportError) {
        // The failure count is passed before the total, so with 2 failures out of 5 the string's
        // first placeholder gets 2 and its second gets 5.
        val message = getString(action.messageRes, action.failureCount, action.totalCount)
        dialogNavigator.showAlertDialog(ImportErrorDialogConfig(message = message))
    }

    private fun showSingleImportError(action: ImportProgressAction.SingleImportError) {
        val message = getString(action.messageRes)
        dialogNavigator.showAlertDialog(ImportErrorDialogConfig(message = message))
    }

    private fun showImportSuccess() {
        dialogNavigator.showAlertDialog(ImportSuccessDialogConfig)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop so the screen stays awake only while the fragment is started.
        keepScreenOn()
    }

    override fun onStop() {
        super.onStop()
        clearKeepScreenOn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeDialogActions(::handleDialogResult)
        observeViewModelActions()

        requireArguments().run {
            // The source is stored by enum name, so a missing argument fails requireNotNull, and a
            // name that matches no constant makes valueOf throw.
            val importFrom = requireNotNull(getString(ARG_IMPORT_SOURCE)).let { OpenTarget.valueOf(it) }
            // A missing file list falls back to an empty list, and the import is still started.
            val importFiles = getParcelableArrayList<Uri>(ARG_IMPORT_FILES) ?: emptyList()
            viewModel.startImport(importFrom, importFiles)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).also {
            // Set on the created dialog so that a back press or a tap outside cannot dismiss it
            // while the import runs.
            isCancelable = false
        }

    override fun bindBinding(binding: ImportProgressFragmentBinding) {
        binding.setViewModel(viewModel)
    }

    companion object {

        fun newInstance(uris: List<Uri>, importSource: OpenTarget) =
            ImportProgressFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putParcelableArrayList takes that type, not
                    // a plain List.
                    putParcelableArrayList(ARG_IMPORT_FILES, ArrayList(uris))
                    putString(ARG_IMPORT_SOURCE, importSource.name)
                }
            }

        private const val ARG_IMPORT_FILES = "ImportProgressFragment&ImportFiles_ARG"
        private const val ARG_IMPORT_SOURCE = "ImportProgressFragment&ImportSource_ARG"
    }
}
