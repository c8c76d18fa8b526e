/*
 * Runs a non-cancelable share progress dialog whose logic lives in ShareProgressViewModel, which
 * onCreate initializes from the bundle arguments. onViewCreated then wires three inputs into the
 * view model: string results from the confirmation fragment, side effects that open a directory
 * chooser, and alert dialog results. Whatever the chooser returns goes back to the view model as
 * either a chosen directory or a cancel.
 */
package share.progress

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import binding.ShareProgressBaseBinding as ShareProgressFragmentBinding
import com.zalsalin.ap3.export.dialog.ExportToForbiddenDirectoryDialogConfig
import com.zalsalin.sessions.common.dialog.LowDatabaseMemoryErrorDialogConfig
import dialog.AlertDialogResult
import dialog.action.observeDialogActions
import dialog.action.onCancelAction
import dialog.action.onNegativeAction
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult as onResult
import export.MediaExportLauncher
import g3.launchOnStartLifecycle
import g3.setStringResultListener
import media.source.MediaType as ExportDirectoryType
import app.navigation2.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.share.model.LaunchSource
import share.target.TargetType as ActionTarget
import lanvinor.ShareLanviNorFragment as ConfirmationFragment
import lanvinor.ShareTargetEvent
import app.ui.BindingDialogFragment

class ShareProgressFragment :
    BindingDialogFragment<ShareProgressFragmentBinding>(ShareProgressFragmentBinding::inflate) {

    companion object {
        private const val TrackId_ARG = "ShareProgressFragment&TrackId_ARG"
        private const val ActionSource_ARG = "ShareProgressFragment&ActionSource_ARG"
        private const val ActionTarget_ARG = "ShareProgressFragment&ActionTarget_ARG"

        /**
         * Enums are stored by name and rebuilt with valueOf in onCreate, so the names must match
         * constants of the same enums.
         */
        fun newInstance(trackId: String, actionSource: LaunchSource, actionTarget: ActionTarget) =
            ShareProgressFragment().apply {
                arguments = Bundle().apply {
                    putString(TrackId_ARG, trackId)
                    putString(ActionSource_ARG, actionSource.name)
                    putString(ActionTarget_ARG, actionTarget.name)
                }
            }
    }

    private val directoryStore: MediaExportLauncher by inject()
    private val viewModel: ShareProgressViewModel by viewModel()

    private val appRestarter: Navigator by inject()
    /**
     * Built when the fragment is constructed, so the injected directoryStore is resolved at that
     * point. A null uri means nothing was chosen and cancels the flow.
     */
    private val uriChooserLauncher = directoryStore.registerLauncher(this) { uri ->
        if (uri != null) {
            viewModel.chooseCustomDirectory(uri)
        } else {
            viewModel.cancel()
        }
    }

    /**
     * For the forbidden-directory dialog, positive resets the custom directory, while negative and
     * cancel both close. For the low-memory dialog, only positive is handled, and it restarts the
     * app.
     */
    private fun handleDialogResult(result: AlertDialogResult) {
        result.onResult(ExportToForbiddenDirectoryDialogConfig::class) {
            onPositiveAction(viewModel::resetForbiddenCustomDirectory)
            onNegativeAction(viewModel::close)
            onCancelAction(viewModel::close)
        }
        result.onResult(LowDatabaseMemoryErrorDialogConfig::class) {
            onPositiveAction(appRestarter::restartApp)
        }
    }

    /**
     * If no activity can handle the chooser, the exception is caught and the view model reports it
     * instead of the fragment crashing.
     */
    private fun handleLaunchUriChooser(directoryType: ExportDirectoryType) {
        try {
            uriChooserLauncher.launch(directoryType)
        } catch (e: ActivityNotFoundException) {
            viewModel.showFileChooserNotFound()
        }
    }

    private fun observeSelectedAction() {
        setStringResultListener(ConfirmationFragment::class) {
            // valueOf throws IllegalArgumentException if the returned string names no
            // ShareTargetEvent constant.
            viewModel.handleLanviNorResult(ShareTargetEvent.valueOf(it))
        }
    }

    private fun observeViewModelActions() {
        launchOnStartLifecycle {
            // Only ExportDirectoryType side effects are acted on; any other value falls through
            // the when and is ignored.
            viewModel.sideEffects().collect {
                when (it) {
                    is ExportDirectoryType -> handleLaunchUriChooser(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSelectedAction()
        observeViewModelActions()
        observeDialogActions(::handleDialogResult)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Set on the fragment so that back presses and outside touches do not dismiss the
            // dialog mid-share.
            this@ShareProgressFragment.isCancelable = false
        }
    }

    override fun bindBinding(binding: ShareProgressFragmentBinding) {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()

        // A missing track id becomes an empty string, but a missing source or target fails the !!
        // with a NullPointerException.
        viewModel.initialize(
            args.getString(TrackId_ARG, ""),
            LaunchSource.valueOf(args.getString(ActionSource_ARG, null)!!),
            ActionTarget.valueOf(args.getString(ActionTarget_ARG, null)!!)
        )
    }
}
