/*
 * Binds the shared live-stream view model to the profile header layout and drives the camera and
 * microphone permission flow. bindViewModel pushes each view state into the binding and avatars
 * and shows or hides the animation from the permission flag. onViewCreated wires dialog results,
 * permission-request events and enlarged touch targets. A permission-request event launches the
 * system prompt, and a denial without rationale makes the view model show a settings dialog whose
 * positive action navigates to app settings.
 */
package app.livestream5

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.recording.databinding.ProfileHeaderBinding
import app.util.TouchTargetExpander
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.AppSettingsDialogConfig
import dialog.AlertDialogResult
import dialog.action.observeDialogActions
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.java.KoinJavaComponent

class SettingsFragment : BindingFragment<LiveStreamViewModel, ProfileHeaderBinding>() {

    /**
     * The view model comes from the parent fragment's store, so it is shared with that parent;
     * with no parent fragment, casting null throws.
     */
    override fun createViewModel(): LiveStreamViewModel =
        KoinJavaComponent.getKoin().getViewModel(null, { ViewModelOwner.from(parentFragment as ViewModelStoreOwner) }, LiveStreamViewModel::class, null) as LiveStreamViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileHeaderBinding =
        ProfileHeaderBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: ProfileHeaderBinding, viewModel: LiveStreamViewModel) {
        binding.setPresenter(viewModel)
        viewModel.viewState.observe(viewLifecycleOwner) {
            bindState(binding, it)
        }

        // Binds the current state at once; LiveData also replays the latest value to the new
        // observer, so one state may be bound twice.
        viewModel.viewState.value?.let {
            bindState(binding, it)
        }

        viewModel.permissionState.observe(viewLifecycleOwner) {
            // A true flag while the animation is already visible goes to the else branch and hides
            // it, so only a true flag with the view hidden starts it.
            if (it && binding.animationView.visibility != View.VISIBLE) {
                binding.animationView.run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            } else {
                binding.animationView.run {
                    visibility = View.GONE
                    cancelAnimation()
                }
            }
        }
    }

    private fun bindState(binding: ProfileHeaderBinding, viewState: MainLiveStreamViewState) = binding.run {
        uiState = viewState
        twitchAvatar.setAvatarImage(viewState.twitchAvatarState.avatarUrl)
        youTubeAvatar.setAvatarImage(viewState.youTubeAvatarState.avatarUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeDialogActions { result -> handleDialogResult(result) }

        viewModel.doNothing()

        observeDismissEvents()

        with(binding.libraryButton) {
            val touchTargetView = this
            val touchTargetViewSettings = binding.settingsButton
            TouchTargetExpander.expandTouchTargets(arrayOf<View>(touchTargetView, touchTargetViewSettings))
        }
    }

    private fun observeDismissEvents() {
        viewModel.permissionRequests.observe(viewLifecycleOwner) {
            // The prompt is launched only when the event yields content; a null result leaves
            // permissions untouched.
            if (it.getContentIfNotHandled() != null) {
                requestPermissions()
            }
        }
    }

    /**
     * Registered as a property initializer, during construction, because the Activity Result API
     * requires registration before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handlePermissionResult(it)
        }

    private fun requestPermissions() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        )
    }

    private fun handleDialogResult(result: AlertDialogResult) {
        result.dispatchDialogResult(AppSettingsDialogConfig::class) {
            onPositiveAction(viewModel::navigateToAppSettings)
        }
    }

    private fun handlePermissionResult(result: Map<String, Boolean>) {
        for ((permission, isGranted) in result) {
            when {
                // A denial where no rationale should be shown opens a settings dialog with
                // microphone texts; camera has its own branch below, and other keys are ignored.
                permission == Manifest.permission.RECORD_AUDIO -> if (!isGranted && !shouldShowRequestPermissionRationale(permission)) {
                    viewModel.showSettingsDialog(
                        titleStrategy = StringResources.microphoneTitle,
                        messageStrategy = StringResources.microphoneMessage
                    )
                }

                permission == Manifest.permission.CAMERA -> if (!isGranted && !shouldShowRequestPermissionRationale(permission)) {
                    viewModel.showSettingsDialog(
                        titleStrategy = StringResources.cameraTitle,
                        messageStrategy = StringResources.cameraMessage
                    )
                }
            }
        }
        // Both calls run after the loop whatever was granted or denied, including when no dialog
        // was shown.
        viewModel.openPermissionPrompt()
        viewModel.startStreamIfPermitted()
    }
}
