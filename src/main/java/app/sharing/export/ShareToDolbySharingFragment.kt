/*
 * Shows the export and upload progress for one track, using the track id, email and video flag
 * read from its arguments. It starts the upload once and renders each ShareState by toggling the
 * exporting and uploading panels and setting their progress. Each item from eventFlow is returned
 * to the caller as a fragment result, and the view model then closes the screen. Create it through
 * newInstance, because bindViewModel dereferences the arguments with !!.
 */
package app.sharing.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.share.ShareToDolbySharingBinding
import app.fragment.BindingFragment
import g3.setFragmentResult
import app.util.TouchTargetExpander
import event.Event
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ShareToDolbySharingFragment : BindingFragment<ShareToDolbyViewModel, ShareToDolbySharingBinding>() {

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var trackId: String

    override fun createViewModel(): ShareToDolbyViewModel {
        return getViewModel<ShareToDolbyViewModel>().apply {
            email = requireStringArgument(EMAIL_ARG)
        }
    }

    override fun onDestroyView() {
        setPendingAction(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackId = requireStringArgument(TRACK_ID_ARG)

        setPendingAction { viewModel.onCloseClicked() }

        // A recreated fragment gets a non-null bundle, so the upload starts only on first creation
        // and not again after, for example, a rotation.
        if (savedInstanceState == null) {
            viewModel.startUpload(trackId)
        }

        TouchTargetExpander.expandTouchTargets(binding.exporting.closeImageView, binding.uploading.closeImageView)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShareToDolbySharingBinding {
        return ShareToDolbySharingBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: ShareToDolbySharingBinding, viewModel: ShareToDolbyViewModel) {
        // getBoolean returns false when the key is absent, but the !! throws when there are no
        // arguments at all.
        viewModel.setVideoMode(arguments!!.getBoolean(IS_VIDEO_TRACK_ARG))
        binding.viewModel = viewModel

        viewModel.state.observe(viewLifecycleOwner) { state ->
            updateVisibility(binding, state)
        }

        // Collection runs only while the fragment is at least STARTED and restarts each time it
        // returns to STARTED.
        lifecycleScope.launch {
            this@ShareToDolbySharingFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow
                    .collect { eventData ->
                        setFragmentResult(eventData)
                        viewModel.closeScreen()
                    }
            }
        }
    }

    private fun updateVisibility(binding: ShareToDolbySharingBinding, state: Event<ShareState>) {
        // A null here skips the update, leaving both panels as they were.
        val shareState = state.getContentIfNotHandled() ?: return

        binding.exporting.container.isVisible = shareState.exportingVisible
        binding.uploading.container.isVisible = shareState.uploadingVisible
        binding.root.requestLayout()

        // Only Exporting and Uploading carry progress, converted from Double to Float; other
        // states change only visibility.
        when (shareState) {
            is Exporting -> binding.exporting.progress.setProgress(shareState.progress.toFloat())
            is Uploading -> binding.uploading.progress.setProgress(shareState.progress.toFloat())
            else -> { /* do nothing */ }
        }
    }

    companion object {
        private const val TRACK_ID_ARG = "ShareToDolbySharingFragment&TrackId_ARG"
        private const val EMAIL_ARG = "ShareToDolbySharingFragment&Email_ARG"
        private const val IS_VIDEO_TRACK_ARG = "ShareToDolbySharingFragment&IsVideoTrack_ARG"

        fun newInstance(trackId: String, isVideo: Boolean, email: String): ShareToDolbySharingFragment {
            return ShareToDolbySharingFragment().apply {
                arguments = Bundle().apply {
                    putString(TRACK_ID_ARG, trackId)
                    putBoolean(IS_VIDEO_TRACK_ARG, isVideo)
                    putString(EMAIL_ARG, email)
                }
            }
        }
    }
}
