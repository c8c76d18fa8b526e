/*
 * Shows a camera preview for livestreaming and keeps its controls in step with the view model's
 * state: the camera-switch accessibility label, the morphing record button and the screen
 * orientation lock. The platform from the arguments goes to the view model when the view is
 * created. The preview starts then, is detached on each resume and is stopped on pause. Results
 * from the welcome, platforms and soundcheck screens and from two alert dialogs arrive through
 * listeners. A soundcheck result sets a flag that suppresses one analytics log when the last
 * fragment is removed.
 */
package app.livestream

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.camera.core.CameraType
import app.databinding.generated.StreamPreviewBinding
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.livestream.analytics.LiveStreamAnalytics
import app.livestream.welcome.LivestreamWelcomeFragment
import app.navigation2.Navigator
import g3.getWindowInsetsController
import g3.hideNavigationBars
import g3.launchOnStartLifecycle
import app.fragment.setBooleanResultListener
import g3.setParcelableResultListener
import g3.showNavigationBars
import app.ui2.setAccessibilityActionLabel as addAccessibilityAction
import app.ui2.resolveScreenOrientation
import com.zalsalin.dolbyon.livestream.common.dialog.YoutubeStreamUnavailableDialogConfig
import soundcheck.SoundcheckRecordFragment
import soundcheck.RecordingOutcome as SoundcheckRecordResult
import com.zalsalin.sessions.common.dialog.CameraFailureAlertDialogConfig
import dialog.AlertDialogResult
import app.share.model.StreamService as LivestreamPlatform
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import dialog.action.observeDialogActions
import dialog.action.onNeutralAction
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import kotlinx.coroutines.flow.collectLatest
import livestream.platforms.LivestreamPlatformsFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.permissions.PermissionsMonitor

class LivestreamRecordFragment : BindingFragment<LivestreamRecordViewModel, StreamPreviewBinding>() {

    companion object {
        private const val ARG_PLATFORM = "livestream_platform"

        /**
         * The platform may be null; it is stored under ARG_PLATFORM and handed unchanged to
         * viewModel.selectPlatform in onViewCreated.
         */
        fun newInstance(platform: LivestreamPlatform?): LivestreamRecordFragment {
            return LivestreamRecordFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PLATFORM, platform)
                }
            }
        }
    }

    private val appViewModel: Navigator by inject()
    private val analytics: LiveStreamAnalytics by inject()
    private val permissionsMonitor: PermissionsMonitor by inject()

    /**
     * Created on first use in onStart, once the binding exists, and then reused by onDestroyView
     * to show the bars again.
     */
    private val windowInsets by lazy {
        getWindowInsetsController(binding.root)
    }

    /**
     * Set by onSoundCheckResult and cleared in onLastFragmentRemoved, so it skips exactly one
     * analytics log per soundcheck result.
     */
    private var isSoundcheckCompleted = false

    override fun createViewModel(): LivestreamRecordViewModel = getViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StreamPreviewBinding =
        StreamPreviewBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: StreamPreviewBinding, viewModel: LivestreamRecordViewModel) {
        binding.viewModel = viewModel
    }

    override fun onStart() {
        super.onStart()
        windowInsets.hideNavigationBars()
    }

    /**
     * Shows the bars before the view is torn down, undoing the hide done in onStart.
     */
    override fun onDestroyView() {
        windowInsets.showNavigationBars()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.selectPlatform(requireArguments().getParcelable(ARG_PLATFORM))

        bindCameraPreview()
        observeViewState()
        bindEvents()
        observeDialogActions(::handleDialogResult)
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()

        // Logging is skipped once after a soundcheck result was handled.
        if (!isSoundcheckCompleted) {
            analytics.logLiveStreamingRecording()
        } else {
            // reset in case we return back to this fragment.
            isSoundcheckCompleted = false
        }
    }

    private fun handleDialogResult(result: AlertDialogResult) {
        // A positive answer on the camera failure dialog finishes the activity through
        // appViewModel; a neutral answer on the unavailable-stream dialog opens the string
        // resource URL.
        result.dispatchDialogResult<CameraFailureAlertDialogConfig> {
            onPositiveAction(appViewModel::finishActivity)
        }

        result.dispatchDialogResult<YoutubeStreamUnavailableDialogConfig> {
            onNeutralAction {
                viewModel.openUrl(getString(StringResources.youtubeStreamUnavailableUrl))
            }
        }
    }

    /**
     * The label names what a click will do: with the rear camera active it offers the front
     * camera, and with any other camera type it offers the rear one.
     */
    private fun updateCameraSwitchButton(cameraType: CameraType) {
        val id = if (cameraType == CameraType.REAR) {
            StringResources.switchToFrontCamera
        } else {
            StringResources.switchToRearCamera
        }
        with(binding.thumbnail) {
            addAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, id)
        }
    }

    private fun applyViewState(state: LivestreamRecordViewState) {
        // While streaming or connecting, the orientation is locked to the one resolved at that
        // moment; any other state sets it back to unspecified.
        if (state.isStreaming || state.isConnecting) {
            applyRecordingOrientation()
        } else {
            unlockOrientation()
        }
    }

    private fun applyRecordingOrientation() {
        requireActivity().apply {
            // requireActivity throws if the fragment is detached, whereas unlockOrientation uses
            // activity?.let and silently does nothing in that case.
            requestedOrientation = resolveScreenOrientation()
        }
    }

    private fun unlockOrientation() {
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    private fun bindCameraPreview() {
        viewModel.startPreview(binding.cameraPreview)
    }

    private fun observeViewState() {
        // Every emitted state updates the label, the button and the orientation in that order;
        // collectLatest cancels an unfinished update when a newer state arrives.
        launchOnStartLifecycle {
            viewModel.state.collectLatest { viewState ->
                updateCameraSwitchButton(viewState.cameraType)
                updateRecordButton(viewState.morphingButtonState)
                applyViewState(viewState)
            }
        }
    }

    private fun bindEvents() {
        // Any boolean result from the welcome screen logs the recording event, whatever its value.
        setBooleanResultListener<LivestreamWelcomeFragment> {
            analytics.logLiveStreamingRecording()
        }

        // A parcelable result from the platforms screen is passed straight to
        // refreshTargetPlatform.
        setParcelableResultListener(LivestreamPlatformsFragment::class, viewModel::refreshTargetPlatform)

        // Result of the soundcheck record screen.
        setParcelableResultListener(SoundcheckRecordFragment::class, ::onSoundCheckResult)
    }

    private fun onSoundCheckResult(result: SoundcheckRecordResult) {
        // The flag is set before the result is forwarded, so the next onLastFragmentRemoved skips
        // its log.
        isSoundcheckCompleted = true
        viewModel.handleSoundcheckRecordResult(result)
    }

    private fun updateRecordButton(state: MorphingButtonState) {
        with(binding.morphingButton) {
            // setButtonState is called only when the state changes, so repeated emissions of an
            // equal state do not re-apply it.
            if (this.state != state) {
                setButtonState(state)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, followed by the permission check.
        viewModel.detachPreview()

        ensureCameraReady()
    }

    private fun ensureCameraReady() {
        // Missing either permission, record audio or camera, triggers the same audio-source-lost
        // error.
        if (!permissionsMonitor.isRecordAudioGranted() ||
            !permissionsMonitor.isCameraGranted()
        ) {
            viewModel.showAudioSourceLostError()
        }
    }

    override fun onPause() {
        // The preview is stopped before super.onPause, mirroring the detach done in onResume.
        viewModel.stopPreview()

        super.onPause()
    }
}
