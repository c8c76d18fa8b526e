/*
 * Shows a form for custom RTMP stream settings, bound to a view model that owns the form's data.
 * When the view is created, it refreshes the stream data first. It then pads the toolbar, spacers
 * and root for system bars and the keyboard. It also subscribes to platform picks and discard
 * dialog results, and registers the view model's close handler. When the view is destroyed, it
 * calls hideStatusBars on an insets controller that is looked up lazily from the form container.
 */
package app.livestream.rtmp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import app.databinding.generated.StreamTargetFormBinding
import g3.getWindowInsetsController
import g3.hideStatusBars
import g3.setParcelableResultListener
import app.fragment.BindingFragment
import app.insets.applyInsetPadding
import app.insets.setInsetsListener
import com.zalsalin.dolbyon.livestream.common.dialog.DiscardChangesDialogConfig
import dialog.AlertDialogResult
import dialog.action.observeDialogActions
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import livestream.platforms.LivestreamPlatformsFragment
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class CustomRtmpStreamSettingsFragment : BindingFragment<CustomRtmpStreamSettingsViewModel, StreamTargetFormBinding>() {

    /**
     * The lookup happens on first access, which here is in onDestroyView, so it reads
     * binding.formContainer there; that call runs before super.onDestroyView.
     */
    private val rtmpSettingsLayout by lazy { getWindowInsetsController(binding.formContainer) }

    // Resolves the view model owned by this fragment's view model store and saved state.
    override fun createViewModel(): CustomRtmpStreamSettingsViewModel =
        getViewModel(null, CustomRtmpStreamSettingsViewModel::class, { ViewModelOwner.from(this, this as? SavedStateRegistryOwner) }, null)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        StreamTargetFormBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: StreamTargetFormBinding, viewModel: CustomRtmpStreamSettingsViewModel) {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // Runs before the listeners below are attached, so the form starts from freshly loaded
            // data.
            refreshStreamData()

            // Switches the receiver back to the fragment, so these helpers run against the
            // fragment rather than the view model in the outer run block.
            this@CustomRtmpStreamSettingsFragment.run {
                setupWindowInsets()
                subscribeToPlatformNavigation()
                observeDialogActions(::handleDialogResult)

                setPendingAction(viewModel::onClose)
            }
        }
    }

    override fun onDestroyView() {
        rtmpSettingsLayout.hideStatusBars()
        super.onDestroyView()
    }

    private fun handleDialogResult(result: AlertDialogResult) {
        // Handles results tagged with DiscardChangesDialogConfig; on the positive action it
        // forwards to viewModel.handleDialogResult.
        result.dispatchDialogResult(DiscardChangesDialogConfig::class) { onPositiveAction(viewModel::handleDialogResult) }
    }

    private fun subscribeToPlatformNavigation() {
        // A parcelable result keyed by LivestreamPlatformsFragment is delivered to
        // viewModel.onPlatformSelected.
        setParcelableResultListener(LivestreamPlatformsFragment::class, viewModel::onPlatformSelected)
    }

    private fun setupWindowInsets() {
        // The toolbar takes the left, top and right system bar insets. The top spacer takes only
        // the left inset, and the bottom spacer only the right.
        binding.formContainer.setInsetsListener { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime())

            binding.toolbar.applyInsetPadding(systemBars.left, systemBars.top, systemBars.right)
            binding.topSpacer.applyInsetPadding(systemBars.left)
            binding.bottomSpacer.applyInsetPadding(right = systemBars.right)

            // Only the bottom padding changes, and it follows the keyboard height. An 800px
            // keyboard gives 800px of bottom padding; when the keyboard is hidden, its bottom
            // inset is 0 and the padding goes back to 0.
            with(binding.root) { setPadding(paddingLeft, paddingTop, paddingRight, keyboard.bottom) }
        }
    }

    companion object {
        fun create(): CustomRtmpStreamSettingsFragment = CustomRtmpStreamSettingsFragment()
    }
}
