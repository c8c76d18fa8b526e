/*
 * Shows a bottom sheet for choosing a livestream platform, with LivestreamPlatformsViewModel
 * making the decisions. The view model first receives the platform passed through newInstance. The
 * sheet then collects the view model's side effects while started and turns each PopupAction into
 * either a fragment result or a sign-in activity launch. Sign-in outcomes come back through the
 * two activity-result launchers and go straight to the view model.
 */
package livestream.platforms

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.generated.LivestreamPlatformsBaseBinding
import g3.launchOnStartLifecycle
import g3.setFragmentResult
import app.profile.SessionSource
import app.resources.SignInLauncher
import app.share.model.StreamService
import app.ui.BindingBottomSheetFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LivestreamPlatformsFragment :
    BindingBottomSheetFragment<LivestreamPlatformsBaseBinding>(LivestreamPlatformsBaseBinding::inflate) {

    private val viewModel: LivestreamPlatformsViewModel by viewModel()

    private val settingsStore: SessionSource by inject()

    private val analytics: SignInLauncher by inject()

    /**
     * Both launchers are registered as property initializers because activity-result registration
     * must happen before the fragment reaches the started state.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLoginResult(result)
        }

    private val platformSelectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSelectPlatformResult(result)
        }

    /**
     * The result is set before navigating back so the caller still receives it as this sheet
     * closes.
     */
    private fun applyTargetPlatform(targetPlatform: StreamService) {
        setFragmentResult(targetPlatform)
        viewModel.navigateBack()
    }

    private fun handleViewModelAction(action: PopupAction) {
        when (action) {
            is PopupAction.SelectStreamPlatform -> applyTargetPlatform(action.platform)
            // Twitch sign-in launches the intent from the SessionSource, and YouTube sign-in
            // launches the intent from the SignInLauncher; each outcome returns through its own
            // launcher.
            PopupAction.SignInToTwitch -> loginLauncher.launch(settingsStore.createIntent())
            PopupAction.SignInToYoutube -> platformSelectLauncher.launch(analytics.createIntent())
            // Close and ShareEmail need no work in this fragment.
            PopupAction.Close, PopupAction.ShareEmail -> Unit
        }
    }

    private fun observeViewModelActions() {
        launchOnStartLifecycle {
            viewModel.sideEffects.collect { state ->
                // Only side effects of this screen's action type are handled
                val action = state as? PopupAction ?: return@collect
                handleViewModelAction(action)
            }
        }
    }

    private fun onLoginResult(result: ActivityResult) {
        // For Twitch, only the success flag is forwarded, while the YouTube path below passes the
        // whole ActivityResult.
        viewModel.handleSignInToTwitchResult(result.resultCode == Activity.RESULT_OK)
    }

    private fun onSelectPlatformResult(result: ActivityResult) {
        viewModel.handleSignInToYoutubeResult(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key gives null to the view model.
        viewModel.onPlatformSelected(arguments?.getParcelable("selected_livestream_platform"))
        observeViewModelActions()
    }

    override fun bindBinding(binding: LivestreamPlatformsBaseBinding) {
        binding.viewModel = viewModel
    }

    companion object {

        /**
         * The platform, which may be null, is stored under the key that onViewCreated reads back.
         */
        fun newInstance(selectedPlatform: StreamService?): LivestreamPlatformsFragment {
            return LivestreamPlatformsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("selected_livestream_platform", selectedPlatform)
                }
            }
        }
    }
}
