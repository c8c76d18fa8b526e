/*
 * Screen for editing a live stream's settings, bound to YoutubeStreamSettingsViewModel through a
 * generated layout binding. When the view is created, it asks the view model to refresh, then
 * wires inset handling, the platform-picker result, view-model side effects and dialog results.
 * Each user choice is passed back to the view model as a call. A Unit side effect opens a popup
 * whose items set the privacy status. A positive answer to the discard-changes dialog continues
 * the flow.
 */
package app.livestream.youtube

import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsCompat
import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelStoreOwner
import app.audio.model.PrivacyStatus2 as PrivacyStatus
import app.databinding.generated.YoutubeStreamSettingsBinding
import g3.getWindowInsetsController
import g3.hideStatusBars
import g3.launchOnStartLifecycle
import g3.setParcelableResultListener
import app.fragment.BindingFragment
import app.livestream.R
import app.view.doOnApplyWindowInsets
import app.insets.updateMargins
import com.zalsalin.dolbyon.livestream.common.dialog.DiscardChangesDialogConfig
import dialog.AlertDialogResult
import dialog.action.observeDialogActions
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import livestream.platforms.LivestreamPlatformsFragment
import kotlinx.coroutines.flow.filterIsInstance
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class YoutubeStreamSettingsFragment: BindingFragment<YoutubeStreamSettingsViewModel, YoutubeStreamSettingsBinding>() {

    /**
     * Lazy, so the controller is built from the container the first time it is read, which here is
     * in onDestroyView.
     */
    private val composeView: WindowInsetsControllerCompat by lazy {
        getWindowInsetsController(binding.youtubeStreamSettingsContainer)
    }

    private fun applyWindowInsets() {
        // Cutout insets keep the toolbar and the two side spaces clear of a notch; the start space
        // takes only the left inset and the end space only the right. The IME inset is zero while
        // the keyboard is hidden and lifts the content above it when shown.
        binding.youtubeStreamSettingsContainer.doOnApplyWindowInsets { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val contentInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            binding.youtubeStreamSettingsToolbarView.updateMargins(insets.left, insets.top, insets.right)

            binding.youtubeStreamSettingsStartSpace.updateMargins(insets.left)

            binding.youtubeStreamSettingsEndSpace.updateMargins(right = insets.right)

            // Only the bottom padding follows the insets; the other sides keep their values.
            val content = binding.youtubeStreamSettingsContent
            content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, contentInsets.bottom)
        }
    }

    private fun showVisibilityMenu() {
        // Anchored to the visibility button and aligned to its end; setForceShowIcon makes the
        // items' icons appear, which popup menus hide by default.
        with(PopupMenu(requireContext(), binding.visibilityButton, Gravity.END)) {
            menuInflater.inflate(R.menu.visibility_menu, menu)

            setForceShowIcon(true)

            setOnMenuItemClickListener(::onVisibilityMenuItemSelected)

            show()
        }
    }

    /**
     * Returns true for the three privacy items to mark the click as consumed; any other id returns
     * false and leaves the view model unchanged.
     */
    private fun onVisibilityMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.visibility_public -> {
                viewModel.updateStreamTarget(PrivacyStatus.PUBLIC)
                true
            }
            R.id.visibility_unlisted -> {
                viewModel.updateStreamTarget(PrivacyStatus.UNLISTED)
                true
            }
            R.id.visibility_private -> {
                viewModel.updateStreamTarget(PrivacyStatus.PRIVATE)
                true
            }
            else -> false
        }
    }

    private fun observeNavigation() {
        // Registers viewModel::onPlatformSelected as the handler for parcelable results keyed by
        // LivestreamPlatformsFragment.
        setParcelableResultListener(LivestreamPlatformsFragment::class, viewModel::onPlatformSelected)
    }

    private fun observeSideEffects() {
        // Only Unit side effects pass the filter, and each one opens the visibility menu; side
        // effects of other types are dropped here.
        launchOnStartLifecycle {
            viewModel.sideEffects().filterIsInstance<Unit>().collect {
                showVisibilityMenu()
            }
        }
    }

    private fun handleDialogResult(
        result: AlertDialogResult
    ) {
        // Acts only on results of the discard-changes dialog; a positive answer calls
        // onContinueClicked, and no other action is handled in this block.
        result.dispatchDialogResult(DiscardChangesDialogConfig::class) {
            onPositiveAction(viewModel::onContinueClicked)
        }
    }

    override fun onDestroyView() {
        // This is the first read of composeView, so its initializer reads binding here, before the
        // base class's onDestroyView runs.
        composeView.hideStatusBars()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The refresh is requested on every view creation, including when the view is recreated,
        // before the listeners below are attached.
        viewModel.onRefreshRequested()

        applyWindowInsets()
        observeNavigation()
        observeSideEffects()

        observeDialogActions(::handleDialogResult)

        setPendingAction(viewModel::onCloseRequested)
    }

    override fun createViewModel(): YoutubeStreamSettingsViewModel {
        // getViewModel gets a null qualifier and null parameters, and its result is cast to the
        // fragment's view model type.
        val callbacks: ComponentCallbacks = this
        // The owner is built from the fragment's view model store and, when present, its saved state registry.
        return getViewModel(null, YoutubeStreamSettingsViewModel::class, {
            // "as ViewModelStoreOwner" throws ClassCastException if the fragment is not one. "as?" passes null
            // instead.
            ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
        }, null) as YoutubeStreamSettingsViewModel
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): YoutubeStreamSettingsBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return YoutubeStreamSettingsBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: YoutubeStreamSettingsBinding, viewModel: YoutubeStreamSettingsViewModel) {
        // Sets the layout's viewModel variable so the layout's data-binding expressions read from
        // this view model.
        binding.viewModel = viewModel
    }

    companion object Factory {

        /**
         * Takes no parameters, so the new fragment gets no argument bundle.
         */
        fun newInstance(): YoutubeStreamSettingsFragment {
            return YoutubeStreamSettingsFragment()
        }
    }
}
