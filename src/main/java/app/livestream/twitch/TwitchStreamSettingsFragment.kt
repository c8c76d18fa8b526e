/*
 * Shows the Twitch stream settings form on a toolbar layout, with its view model supplied by Koin.
 * When the view is created, the fragment asks the view model to load its data and moves the
 * toolbar and spacer views clear of display cutouts. It then passes platform picks returned by
 * LivestreamPlatformsFragment to the view model and registers onClose as its pending action.
 */
package app.livestream.twitch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.generated.ToolbarFormBinding
import app.fragment.BindingFragment
import app.view.doOnApplyWindowInsets
import app.insets.updateMargins
import g3.setParcelableResultListener
import androidx.core.view.WindowInsetsCompat
import livestream.platforms.LivestreamPlatformsFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TwitchStreamSettingsFragment : BindingFragment<TwitchStreamSettingsViewModel, ToolbarFormBinding>() {
    override fun bindViewModel(binding: ToolbarFormBinding, viewModel: TwitchStreamSettingsViewModel) {
        binding.setViewModel(viewModel)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarFormBinding {
        return ToolbarFormBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): TwitchStreamSettingsViewModel = getViewModel()

    /**
     * Each parcelable result tied to LivestreamPlatformsFragment reaches
     * navigateToDifferentPlatformSettings as a platform, and that method acts on only some
     * platforms.
     */
    private fun observeNavigationEvents() {
        setParcelableResultListener(LivestreamPlatformsFragment::class,
            viewModel::navigateToDifferentPlatformSettings)
    }

    private fun applyWindowInsets() {
        val formContainer = binding.rootLayout

        // Left/top/right insets go to the toolbar, the side insets to the start and end spaces
        formContainer.doOnApplyWindowInsets { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            binding.actionToolbar.updateMargins(insets.left, insets.top, insets.right)
            binding.spaceTop.updateMargins(insets.left)
            binding.spaceBottom.updateMargins(right = insets.right)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reaching this again when the view is recreated does not reload the data, because the
        // view model guards its load with an AtomicBoolean.
        viewModel.loadInitialData()
        applyWindowInsets()
        observeNavigationEvents()

        setPendingAction(viewModel::onClose)
    }

    companion object {
        fun newInstance(): TwitchStreamSettingsFragment {
            return TwitchStreamSettingsFragment()
        }
    }
}
