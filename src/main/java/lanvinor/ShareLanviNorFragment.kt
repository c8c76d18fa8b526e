/*
 * Shows a two-button confirmation dialog backed by ShareLanviNorViewModel. Button clicks come back
 * as ShareLanviNorAction side effects, which this fragment collects and turns into an analytics
 * log call, a fragment result string and a dismissal, in that order. The video flag travels from
 * the newInstance arguments to the view model when the view is created. Cancelling the dialog
 * reports "CANCEL" instead.
 */
package lanvinor

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import binding.ConfirmDialogBaseBinding as ShareTargetConfirmationFragmentBinding
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sharing.ShareAnalytics
import app.ui.BindingDialogFragment
import g3.launchOnStartLifecycle
import g3.setFragmentResult

class ShareLanviNorFragment : BindingDialogFragment<ShareTargetConfirmationFragmentBinding>(ShareTargetConfirmationFragmentBinding::inflate) {
    private val viewModel by viewModel<ShareLanviNorViewModel>()
    private val settings: ShareAnalytics by inject()

    private fun applyCustomDirectory() {
        // The checkbox value is read before dismiss(), so the log records the user's choice; the
        // second argument is true here and false on the one-time path.
        settings.logDirectoryReminder(viewModel.state.value.doNotShowAgain, true)
        setFragmentResult("SET_CUSTOM_DIRECTORY")
        viewModel.dismiss()
    }

    private fun applyOneTimeDirectory() {
        settings.logDirectoryReminder(viewModel.state.value.doNotShowAgain, false)
        setFragmentResult("SET_ONE_TIME_DIRECTORY")
        viewModel.dismiss()
    }

    private fun handleActions(action: ShareLanviNorAction) {
        when (action) {
            ShareLanviNorAction.PositiveAction -> applyCustomDirectory()
            ShareLanviNorAction.NegativeAction -> applyOneTimeDirectory()
        }
    }

    private fun observeSideEffects() {
        launchOnStartLifecycle {
            // Only ShareLanviNorAction values reach handleActions; anything else emitted on
            // sideEffects is dropped by the filter.
            viewModel.sideEffects.filterIsInstance<ShareLanviNorAction>().collect {
                handleActions(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was built without arguments, and only
        // newInstance sets them; a missing key reads as false.
        viewModel.onVideoModeChanged(requireArguments().getBoolean(TARGET_VIDEO_KEY))
        observeSideEffects()
    }

    override fun onCancel(dialog: DialogInterface) {
        setFragmentResult("CANCEL")
        super.onCancel(dialog)
    }

    /**
     * Hands the view model to the binding, which the button click handlers need.
     */
    override fun bindBinding(binding: ShareTargetConfirmationFragmentBinding) {
        binding.viewModel = viewModel
    }

    companion object {
        private const val TARGET_VIDEO_KEY = "is_target_video"
        fun newInstance(isVideo: Boolean): ShareLanviNorFragment {
            return ShareLanviNorFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(TARGET_VIDEO_KEY, isVideo)
                }
            }
        }
    }
}
