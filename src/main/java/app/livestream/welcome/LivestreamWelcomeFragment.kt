package app.livestream.welcome

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import app.fragment.setFragmentResult
import app.ids.SavedStateOwner
import app.ui.BindingDialogFragment
import app.viewmodel.ViewModelResolver
import app.viewmodel2.ViewModelStoreHolder
import com.zalsalin.sessions.livestream.databinding.LivestreamWelcomeFragmentBinding

class LivestreamWelcomeFragment :
    BindingDialogFragment<LivestreamWelcomeFragmentBinding>(LivestreamWelcomeFragmentBinding::inflate) {

    // Resolved lazily, owned by this fragment's store and saved state
    private val viewModel: LivestreamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getViewModel(
            this,
            null,
            LivestreamViewModel::class,
            { ViewModelStoreHolder.from(this as ViewModelStoreOwner, this as? SavedStateOwner) },
            null,
        )
    }

    companion object {
        fun newInstance(): LivestreamWelcomeFragment = LivestreamWelcomeFragment()
    }

    override fun onDestroyView() {
        // Posts true as this fragment's result on every view teardown, so it fires however the
        // dialog goes away, including recreation.
        setFragmentResult(this, true)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the welcome-popup event is logged again after each
        // recreation.
        viewModel.startLivestream()
    }

    override fun bindBinding(binding: LivestreamWelcomeFragmentBinding) {
        binding.viewModel = viewModel
    }
}
