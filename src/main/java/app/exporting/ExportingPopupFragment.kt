/*
 * Shows the progress of exporting one track in a popup and closes the popup when the export
 * finishes or when the pending action fires. The factory stores the track id, three flags and an
 * optional output URI as arguments. onViewCreated starts the export from the id once.
 * bindViewModel copies the other arguments into the ViewModel and connects its progress and
 * finished LiveData to the binding. Every closing path goes through the ViewModel's closePopup.
 */
package app.exporting

import androidx.savedstate.SavedStateRegistryOwner
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.databinding.share.ExportingPopupBinding
import app.fragment.BindingFragment
import app.util.TouchTargetExpander
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ExportingPopupFragment : BindingFragment<ExportingPopupViewModel, ExportingPopupBinding>() {

    /**
     * The ViewModel is obtained through Koin with this fragment as its store owner, so it is
     * scoped to the fragment and kept across configuration changes.
     */
    override fun createViewModel(): ExportingPopupViewModel =
        getViewModel(null, ExportingPopupViewModel::class, { ViewModelOwner.from(this as ViewModelStoreOwner, this as? SavedStateRegistryOwner) }, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id argument is mandatory; a fragment not created through newInstance fails here with
        // a NullPointerException.
        val trackId = requireArguments().getString(KEY_ARGUMENT_MUSIC_TRACK_ID)!!
        setPendingAction { viewModel.closePopup() }

        // Only the first creation starts the export. After recreation the retained ViewModel
        // already holds the subscriptions, and calling startExporting again would add a second
        // pair.
        if (savedInstanceState == null) {
            viewModel.startExporting(trackId)
        }
        TouchTargetExpander.expandTouchTarget(binding.closeImageView)
    }

    /**
     * The pending action is cleared before the view is torn down, so closePopup is no longer bound
     * to this view.
     */
    override fun onDestroyView() {
        setPendingAction(null)
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ExportingPopupBinding {
        return ExportingPopupBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: ExportingPopupBinding, viewModel: ExportingPopupViewModel) {
        // The output URI may be null, and getBoolean returns false for any flag that is absent.
        viewModel.setTrackInfo(requireArguments().getBoolean(KEY_ARGUMENT_IS_VIDEO_TRACK), requireArguments().getBoolean(
            KEY_ARGUMENT_IS_LOSSLESS_TRACK), requireArguments().getBoolean(KEY_ARGUMENT_IS_ARTWORK_TRACK), requireArguments().getString(
            KEY_ARGUMENT_OUTPUT_URI))

        binding.setViewModel(viewModel)

        viewModel.progress.observe(viewLifecycleOwner,{binding.shareProgress.setProgress(it)})
        // Each true value from finished closes the popup; false values are ignored.
        viewModel.finished.observe(viewLifecycleOwner, {
            if (it) {
                viewModel.closePopup()
            }
        })
    }
    companion object {

        private const val KEY_ARGUMENT_MUSIC_TRACK_ID = "ExportingPopupFragment&TrackId_ARG"
        private const val KEY_ARGUMENT_IS_VIDEO_TRACK = "ExportingPopupFragment&IsVideoTrack_ARG"
        private const val KEY_ARGUMENT_IS_LOSSLESS_TRACK = "ExportingPopupFragment&IsLosslessTrack_ARG"
        private const val KEY_ARGUMENT_IS_ARTWORK_TRACK = "ExportingPopupFragment&IsArtworkTrack_ARG"
        private const val KEY_ARGUMENT_OUTPUT_URI = "ExportingPopupFragment&OutputUri_ARG"

        /**
         * outputUri is optional and is later passed on to the repository when the popup closes
         * before the export has finished.
         */
        fun newInstance(trackId: String, isVideo: Boolean, isLossless: Boolean, isArtwork: Boolean, outputUri : String?) =
            ExportingPopupFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ARGUMENT_MUSIC_TRACK_ID, trackId)
                    putBoolean(KEY_ARGUMENT_IS_VIDEO_TRACK, isVideo)
                    putBoolean(KEY_ARGUMENT_IS_LOSSLESS_TRACK, isLossless)
                    putBoolean(KEY_ARGUMENT_IS_ARTWORK_TRACK, isArtwork)
                    putString(KEY_ARGUMENT_OUTPUT_URI, outputUri)
                }
            }
    }
}
