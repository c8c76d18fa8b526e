/*
 * Dialog fragment that shows a stream summary bound to NormeVikSummaryViewModel. On view creation
 * it passes the stream time from its arguments to the view model and then collects side effects
 * while started. A ShareLink action opens a plain-text share chooser with the URL and then asks
 * the view model to navigate back.
 */
package normevik

import android.os.Bundle
import android.view.View
import androidx.core.app.ShareCompat
import app.fragment.StringResources
import g3.launchOnStartLifecycle
import app.ui.BindingDialogFragment
import app.databinding.generated.LivestreamSummaryBaseBinding as LivestreamNormeVikSummaryFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class NormeVikSummaryFragment :
    BindingDialogFragment<LivestreamNormeVikSummaryFragmentBinding>(LivestreamNormeVikSummaryFragmentBinding::inflate) {
    private val viewModel by viewModel<NormeVikSummaryViewModel>()

    private fun shareUrl(url: String) {
        ShareCompat.IntentBuilder(requireActivity())
            .setType("text/plain")
            .setText(url)
            .startChooser()
        // This runs as soon as the chooser is started, not after the user picks a target.
        viewModel.goBack()
    }

    private fun handleActions(action: NormeVikSummaryAction) = when (action) {
        is NormeVikSummaryAction.ShareLink -> shareUrl(action.url)
    }

    /**
     * Side effects that are not NormeVikSummaryAction are ignored.
     */
    private fun observeSideEffects() = launchOnStartLifecycle {
        viewModel.sideEffects()
            .collect { if (it is NormeVikSummaryAction) handleActions(it) }
    }

    override fun bindBinding(binding: LivestreamNormeVikSummaryFragmentBinding) {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getString returns the default stream time string when the key is absent or holds
        // null.
        val time = requireArguments().getString(
            FACEBOOK_STREAM_SUMMARY_ARGUMENT_TIME,
            getString(StringResources.default_stream_time)
        )
        viewModel.setStreamTime(time)
        // Collection starts after the stream time is set, so the first summary is requested before
        // any action can arrive.
        observeSideEffects()
    }

    companion object {
        const val FACEBOOK_STREAM_SUMMARY_ARGUMENT_TIME = "facebook_stream_time"
    }
}
