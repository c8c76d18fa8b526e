/*
 * Shows the recording screen from a view model shared with the parent fragment, and mirrors its
 * LiveData streams onto the data binding and individual views. onViewCreated starts the camera
 * preview, installs the picture-capture action and the threshold animation callbacks, and ties
 * screen orientation to the controls mode. onDestroyView undoes those hooks and unregisters the
 * accessibility listener. Permissions follow a loop: the view model emits a request event, the
 * launcher asks for camera and microphone, and each result is reported back to the view model. A
 * recording in StoppingState is finished through toggleRecordingOption, either when the threshold
 * animation ends or when the view is torn down first.
 */
package app.recording4

import android.Manifest
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import app.camera.core.CameraType
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.recording.databinding.RecordingBinding2
import app.recording.screen.ControlsMode
import app.recording.screen.ScreenState
import app.ui.binding2.ViewUtils.animateVisibility
import click.setOnClick
import app.ui2.setAccessibilityActionLabel
import app.ui2.enterFullscreen
import app.ui2.exitFullscreen
import app.ui2.resolveScreenOrientation
import app.util.TouchTargetExpander
import app.util.formatTimer
import com.zalsalin.sessions.recording.MainRecordingViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.java.KoinJavaComponent

/**
 * Fragment to display recording screen UI based on screen state
 */
class RecordingFragment : BindingFragment<MainRecordingViewModel, RecordingBinding2>() {

    /**
     * Kept so onDestroyView can remove the same listener instance that onViewCreated added; it
     * stays null until a view has been created.
     */
    private var touchExplorationListener: AccessibilityManager.TouchExplorationStateChangeListener? = null

    private val accessibilityManager: AccessibilityManager by lazy {
        get<AccessibilityManager>()
    }

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the fragment is created; the callback receives a map from each requested permission
     * to whether it was granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::handlePermissionResult)

    override fun createViewModel(): MainRecordingViewModel {
        // The fragment must be hosted inside a parent fragment that is a ViewModelStoreOwner, or
        // this cast fails when the view model is resolved.
        val parentViewModelStoreProvider: () -> ViewModelStoreOwner = { parentFragment as ViewModelStoreOwner }
        // Scoping the view model to the parent's store means every fragment under that parent that
        // resolves it this way gets the same instance and state.
        return KoinJavaComponent.getKoin().getViewModel(owner = {
            ViewModelOwner.from(parentViewModelStoreProvider())
        })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordingBinding2 =
        RecordingBinding2.inflate(inflater, container, false)

    /**
     * Video mode is switched on before the observers attach, so the first values they receive
     * already reflect it.
     */
    override fun bindViewModel(binding: RecordingBinding2, viewModel: MainRecordingViewModel) {
        binding.viewModel = viewModel
        viewModel.setVideoMode(true)
        observeViewModel()
    }

    override fun onDestroyView() {
        // These callbacks capture the binding and the view model, so they are cleared before the
        // view goes away.
        binding.thresholdView.fadeOutAnimationFinished = null
        binding.thresholdView.animationFinished = null

        // Clear take picture action
        viewModel.setTakePictureAction(null)

        touchExplorationListener?.let {
            accessibilityManager.removeTouchExplorationStateChangeListener(it)
        }

        // With the animation callback cleared, a stop that is still waiting on the threshold
        // animation would never complete, so it is completed here instead.
        if (viewModel.getUiStateLiveData().value?.peekContent() is ScreenState.StoppingState) {
            viewModel.toggleRecordingOption()
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().enterFullscreen()
        // Each resume reports false; only handlePermissionResult reports true.
        viewModel.updateRecordPermission(false)
    }

    override fun onPause() {
        requireActivity().exitFullscreen()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the preview to viewLifecycleOwner lets the preview end with the view rather than
        // with the fragment.
        viewModel.startCameraPreview(viewLifecycleOwner, binding.cameraPreview)

        setupButtons()
        setupAnimations()
        observeRecordingState()

        binding.stepIcon.setOnClick {
            binding.tooltipView.show()
        }

        touchExplorationListener = AccessibilityManager.TouchExplorationStateChangeListener { enabled -> onTouchExplorationChanged(enabled) }.apply {
            accessibilityManager.addTouchExplorationStateChangeListener(this)
        }
    }

    private fun onTouchExplorationChanged(enabled: Boolean) {
        // bindingOrNull lets a callback that arrives without a view do nothing instead of failing.
        val tooltipView = bindingOrNull?.tooltipView
        // dismiss tooltip if visible when in accessibility mode
        if (tooltipView?.isVisible == true && enabled) {
            tooltipView.hide()
        }
    }

    private fun setupAnimations() {
        // The stop is completed only if the state is still StoppingState when the animation ends,
        // so a state change during the animation cancels it.
        binding.thresholdView.animationFinished = {
            val currentState = viewModel.getUiStateLiveData().value?.peekContent()
            if (currentState is ScreenState.StoppingState) {
                viewModel.toggleRecordingOption()
            }
        }
        // INVISIBLE keeps the view's layout space, and hiding happens only here after the fade,
        // since the state observer only ever makes it visible.
        binding.thresholdView.fadeOutAnimationFinished = { binding.thresholdView.visibility = View.INVISIBLE }
    }

    private fun setupButtons() {
        // The capture copies the current preview frame and applies the preview's transform matrix
        // with filtering, so the picture matches what is on screen; the preview must already hold
        // a frame or the non-null assertion throws.
        viewModel.setTakePictureAction {
            val bitmap = binding.cameraPreview.bitmap!!
            Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                binding.cameraPreview.getTransform(null),
                true)
        }
        binding.run {
            // Enlarges the hit areas of these four controls beyond their drawn bounds.
            TouchTargetExpander.expandTouchTargets(arrayOf<View>(recordButton, pauseButton, stopButton, statusIcon))
        }
    }

    private fun observeViewModel() {
        viewModel.getButtonsState().observe(
            viewLifecycleOwner,
            Observer {
                binding.pauseButton.isEnabled = it.libraryButtonEnabled
                binding.stopButton.isEnabled = it.settingsButtonEnabled
            }
        )

        viewModel.getUiStateLiveData().observe(
            viewLifecycleOwner,
            Observer {
                it.peekContent().let { state ->
                    binding.sideModel = state
                    if (state.thresholdVisibility.isVisible) {
                        binding.thresholdView.visibility = View.VISIBLE
                    }

                    binding.lastTrackStepView.isVisible = state.lastTrackStep.isVisible
                }
            }
        )

        // Read once per view; each label update substitutes the formatted timer text for the "%@"
        // placeholder in this template.
        val raldeZo = getString(StringResources.recordingTimerDescription)
        viewModel.getLabelsState().observe(
            viewLifecycleOwner,
            Observer {
                it.peekContent().let { state ->
                    binding.lastTrackModel = state
                    binding.titleText.contentDescription = raldeZo.replace("%@", formatTimer(state.text))
                }
            }
        )

        viewModel.getCurrentTrack().observe(
            viewLifecycleOwner,
            Observer {
                binding.itemModel = it
            }
        )

        viewModel.getClippingState().observe(
            viewLifecycleOwner,
            Observer {
                // peekContent reads the value without marking the event handled, so the value is
                // applied again whenever the observer re-attaches.
                it.peekContent().let { presented ->
                    binding.recordButton.clippingActive = presented
                }
            }
        )

        viewModel.getSecondaryHintState().observe(
            viewLifecycleOwner,
            Observer {
                binding.stepModel = it
            }
        )

        viewModel.getCameraFacing().observe(
            viewLifecycleOwner,
            Observer { type ->
                // label the camera button's click action by the current camera facing
                val description = if (type == CameraType.REAR) StringResources.rearCameraActionLabel else StringResources.frontCameraActionLabel
                // Gives screen readers a click-action label that depends on whether the rear or
                // front camera is active.
                binding.statusIcon.setAccessibilityActionLabel(AccessibilityNodeInfo.ACTION_CLICK, description)
            }
        )

        viewModel.getBeaconPresentedLiveData().observe(
            viewLifecycleOwner,
            Observer {
                // The alpha check skips restarting an animation that is already fully shown; a
                // true value with alpha already 1.0 changes nothing.
                if (it && binding.animationView.alpha != 1.0f) {
                    animateVisibility(binding.animationView, View.VISIBLE, 0)
                    binding.animationView.alpha = 1.0f
                    binding.animationView.playAnimation()
                } else if (!it) {
                    animateVisibility(binding.animationView, View.INVISIBLE, 0)
                    binding.animationView.alpha = 0.0f
                    binding.animationView.cancelAnimation()
                }
            }
        )

        // Handle permission requests
        viewModel.getPermissionRequestEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // getContentIfNotHandled yields each request once, so re-observing after a view
                // recreation does not launch the permission dialog again.
                requestCameraPermissions()
            }
        }
    }

    private fun observeRecordingState() {
        viewModel.getButtonsState().observe(viewLifecycleOwner) {
            // AllEnabled releases the orientation, RecordingOnly and AllDisabled pin it to the
            // current one, and any other mode leaves it unchanged.
            when (it) {
                ControlsMode.AllEnabled -> {
                    resetOrientation()
                }
                ControlsMode.RecordingOnly, ControlsMode.AllDisabled -> {
                    lockOrientation()
                }
                else -> {
                }
            }
        }
    }

    private fun lockOrientation() {
        val activity = requireActivity()
        // Pins the activity to whatever orientation resolveScreenOrientation reports for it at
        // this moment.
        activity.requestedOrientation = activity.resolveScreenOrientation()
    }

    private fun resetOrientation() {
        // The safe call leaves the orientation untouched if the fragment is already detached.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun requestCameraPermissions() {
        permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    }

    private fun handlePermissionResult(result: Map<String, Boolean>) {
        // Each permission is handled separately. For example, if the camera is granted and the
        // microphone is permanently denied, the loop reports true once and shows the microphone
        // settings dialog.
        for ((permission, granted) in result) {
            when (permission) {
                Manifest.permission.CAMERA -> {
                    if (granted) {
                        viewModel.updateRecordPermission(true)
                    } else if (!shouldShowRequestPermissionRationale(permission)) {
                        viewModel.showAppSettingsDialog(titleRes = StringResources.cameraPermissionTitle, messageRes = StringResources.cameraPermissionMessage)
                    }
                }
                Manifest.permission.RECORD_AUDIO -> {
                    if (granted) {
                        viewModel.updateRecordPermission(true)
                    } else if (!shouldShowRequestPermissionRationale(permission)) {
                        viewModel.showAppSettingsDialog(titleRes = StringResources.microphonePermissionTitle, messageRes = StringResources.microphonePermissionMessage)
                    }
                }
            }
        }
        // Called once after every result is processed, whether or not anything was granted.
        viewModel.requestPermissions()
    }
}
