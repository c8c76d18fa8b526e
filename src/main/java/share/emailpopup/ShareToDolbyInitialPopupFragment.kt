/*
 * A dialog popup for one track. It passes the track ID and video flag from its arguments to the
 * view model, then relays the view model's actions back to the caller as a fragment result.
 * newInstance stores the arguments. onViewCreated reads them and then starts collecting side
 * effects through launchOnStartLifecycle. Each collected action is set as the fragment result, and
 * then the navigator's openExport is called. Cancelling the dialog sets Cancelled as the result
 * instead and does not navigate.
 */
package share.emailpopup

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.navigation2.Navigator
import app.ui.BindingDialogFragment
import g3.launchOnStartLifecycle
import g3.setFragmentResult
import binding.InputDialogBaseBinding as ShareToDolbyInitialPopupFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareToDolbyInitialPopupFragment :
    BindingDialogFragment<ShareToDolbyInitialPopupFragmentBinding>(ShareToDolbyInitialPopupFragmentBinding::inflate) {

    companion object {
        private const val TRACK_ID_ARG = "ShareToDolbyInitialPopupFragment&TrackId_ARG"
        private const val IS_VIDEO_ARG = "ShareToDolbyInitialPopupFragment&IsVideoTrack_ARG"

        fun newInstance(trackId: String, isVideo: Boolean) =
            ShareToDolbyInitialPopupFragment().apply {
                arguments = Bundle().apply {
                    putString(TRACK_ID_ARG, trackId)
                    putBoolean(IS_VIDEO_ARG, isVideo)
                }
            }
    }


    private val viewModel: ShareToDolbyInitialPopupViewModel by viewModel()
    /**
     * Used only to call openExport after an action has been set as the result.
     */
    private val analytics: Navigator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadTrackArguments()
        observeViewModelActions()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(ShareToDolbyInitialPopupAction.Cancelled)
    }

    override fun bindBinding(binding: ShareToDolbyInitialPopupFragmentBinding) {
        binding.viewModel = viewModel
    }

    private fun handleActions(action: ShareToDolbyInitialPopupAction) {
        // Main.immediate runs the result and the navigation right away if already on the main
        // thread, result first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            setFragmentResult(action)
            analytics.openExport()
        }
    }

    /**
     * A missing track ID becomes an empty string, and a missing video flag becomes false.
     */
    private fun loadTrackArguments() = requireArguments().run {
        viewModel.openPopup(
            trackId = getString(TRACK_ID_ARG) ?: "",
            isVideoTrack = getBoolean(IS_VIDEO_ARG),
        )
    }

    private fun observeViewModelActions() = launchOnStartLifecycle {
        viewModel.sideEffects.collect {
            // Side effects of any other type are ignored.
            if (it is ShareToDolbyInitialPopupAction) {
                handleActions(it)
            }
        }
    }
}
