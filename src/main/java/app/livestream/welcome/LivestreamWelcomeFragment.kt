/*
 * Dialog fragment for the livestream welcome screen. It inflates its binding, hands the view model
 * to the layout, and records the welcome analytics once the view exists. It sets a true fragment
 * result when the view is torn down.
 */
package app.livestream.welcome

import android.os.Bundle
import android.view.View
import g3.setFragmentResult
import app.ui.BindingDialogFragment
import app.databinding.generated.LivestreamWelcomeFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class LivestreamWelcomeFragment :
    BindingDialogFragment<LivestreamWelcomeFragmentBinding>(LivestreamWelcomeFragmentBinding::inflate) {

    // Resolved lazily, owned by this fragment's store and saved state
    private val viewModel: LivestreamViewModel by viewModel()

    companion object {
        fun newInstance(): LivestreamWelcomeFragment = LivestreamWelcomeFragment()
    }

    override fun onDestroyView() {
        setFragmentResult(true)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is recreated, so the analytics event can repeat after a
        // configuration change.
        viewModel.startLivestream()
    }

    override fun bindBinding(binding: LivestreamWelcomeFragmentBinding) {
        binding.viewModel = viewModel
    }
}
