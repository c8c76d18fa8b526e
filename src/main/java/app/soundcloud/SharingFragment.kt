/*
 * Hosts the sharing flow. It reads its launch arguments, starts or resumes work on the view model,
 * and turns each SharingViewState it observes into panel visibility and progress bars. The
 * arguments written by newInstance decide whether it retries authentication, shares a given track,
 * or only observes an export. IdleState and AuthenticationFinished post a SharingResult to the
 * caller and close the screen. A pending action registered per view cancels the export and reports
 * Cancelled, and the login progress animation is carried across recreation in the saved-state
 * bundle.
 */
package app.soundcloud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.AuthWebViewInitializer
import app.databinding.share.SoundCloudSharingBinding
import app.fragment.BindingFragment
import g3.setFragmentResult
import app.share.model.LaunchSource
import app.upload.applyConfig
import app.util.TouchTargetExpander
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SharingFragment : BindingFragment<SoundCloudShareViewModel, SoundCloudSharingBinding>() {

    /**
     * Used only to configure the web view when WebViewState arrives.
     */
    private val authenticator: AuthWebViewInitializer by inject()
    /**
     * Set from the arguments only on a fresh start; after recreation it keeps this default.
     */
    private var currentAction = SharingAction.AUTHENTICATE

    companion object Factory {
        /**
         * These keys must match the ones read in onViewCreated. An action string that names no
         * SharingAction becomes AUTHENTICATE, and actionSource is stored by name so
         * LaunchSource.valueOf can read it back.
         */
        fun newInstance(trackId: String, isVideo: Boolean, actionSource: LaunchSource, action: String) = SharingFragment().apply {
            arguments = Bundle().apply {
                putString("SoundCloudSharingFragment&TrackId_ARG", trackId)
                putBoolean("SoundCloudSharingFragment&IsVideoTrack_ARG", isVideo)
                putString("SoundCloudSharingFragment&ActionSource_ARG", actionSource.name)
                putString("SoundCloudSharingFragment&Action_ARG", action)
            }
        }

        /**
         * Has no arguments, so a fresh start falls through to observeExport.
         */
        fun newEmptyInstance() = SharingFragment()
    }

    override fun onDestroyView() {
        // Drops the cancel action registered in onViewCreated, so each view lifecycle owns exactly
        // one.
        setPendingAction(null)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // No view means nothing is saved, and restoring then reads the defaults 0f and false.
        bindingOrNull?.let { binding ->
            outState.putFloat("SoundCloudSharingFragment&AUTH_PROGRESS_ARG", binding.login.authProgress.progress)
            // Saves whether the animation was running, so it resumes only if it was in motion.
            outState.putBoolean("SoundCloudSharingFragment&AUTH_IN_PROGRESS_ARG", binding.login.authProgress.getCurrentAnimator()?.isRunning ?: false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancels the export before reporting Cancelled, so the caller never hears of a
        // cancellation while the export still runs.
        setPendingAction {
            viewModel.cancelExport()
            setFragmentResult(SharingResult.Cancelled)
        }

        when {
            // Fresh start with arguments. AUTHENTICATE retries the share and ignores the track id;
            // any other action shares the given track, or only observes the export when no track
            // id was passed.
            savedInstanceState == null && arguments != null -> {
                val args = requireArguments()
                viewModel.isVideo = args.getBoolean("SoundCloudSharingFragment&IsVideoTrack_ARG")
                // valueOf throws IllegalArgumentException if the stored name is not a LaunchSource
                // constant.
                viewModel.source = LaunchSource.valueOf(requireStringArgument("SoundCloudSharingFragment&ActionSource_ARG"))
                currentAction = SharingAction.find(requireStringArgument("SoundCloudSharingFragment&Action_ARG"))
                if (currentAction == SharingAction.AUTHENTICATE) {
                    viewModel.retryShare()
                } else {
                    args.getString("SoundCloudSharingFragment&TrackId_ARG")
                        ?.let { viewModel.startShare(it) }
                        ?: run { viewModel.observeExport() }
                }
            }
            // Fresh start without arguments, as from newEmptyInstance, only attaches to the
            // current export.
            savedInstanceState == null -> viewModel.observeExport()
            else -> {
                // Restore the login progress animation after recreation
                val progress = savedInstanceState.getFloat("SoundCloudSharingFragment&AUTH_PROGRESS_ARG", 0f)
                val inProgress = savedInstanceState.getBoolean("SoundCloudSharingFragment&AUTH_IN_PROGRESS_ARG", false)
                // Progress is set before animating, so a saved 0.4 that was running resumes from
                // 0.4 rather than from 0.
                binding.login.authProgress.progress = progress
                if (inProgress)
                    binding.login.authProgress.animateFrom(progress)
            }
        }

        val binding = this.binding
        // Enlarges the hit areas of the close buttons on the exporting and uploading panels.
        TouchTargetExpander.expandTouchTargets(arrayOf<View>(binding.exporting.closeImageView, binding.uploading.closeImageView))
    }

    override fun createViewModel() = getViewModel<SoundCloudShareViewModel>()

    /**
     * Passes attachToParent false because the fragment adds the returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = SoundCloudSharingBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: SoundCloudSharingBinding, viewModel: SoundCloudShareViewModel) {
        binding.viewModel = viewModel
        // Visibility comes from each state's constructor flags; for example, UploadProgress shows
        // only the uploading container and hides the other three.
        viewModel.state.observe(viewLifecycleOwner) { sharedState ->
            with(sharedState.peekContent()) {
                binding.soundCloudSharingWebviewContainer.visibility = if (webViewVisible) View.VISIBLE else View.GONE
                binding.exporting.container.visibility = if (exportingVisible) View.VISIBLE else View.GONE
                binding.login.container.visibility = if (loginVisible) View.VISIBLE else View.GONE
                binding.uploading.container.visibility = if (uploadingVisible) View.VISIBLE else View.GONE
                // Requests a new layout pass after the visibility changes.
                binding.root.requestLayout()
                when (this) {
                    WebViewState -> binding.soundCloudSharingWebview.applyConfig(authenticator)
                    LoginState -> binding.login.authProgress.reset()
                    IdleState -> onCancelled()
                    is AuthenticationFinished -> onAuthenticated(isAuthenticated)
                    is UploadProgress -> binding.uploading.progress.setProgress(progress.toFloat())
                    is Exporting -> binding.exporting.progress.setProgress(progress.toFloat())
                }
            }
        }
    }

    /**
     * Posts the result before closing, so the caller has it when the screen goes away.
     */
    fun onAuthenticated(authenticated: Boolean) {
        setFragmentResult(SharingResult.Authenticated(authenticated))
        viewModel.closeScreen()
    }

    /**
     * Reached when IdleState is emitted, and reports Cancelled the same way as the pending action.
     */
    fun onCancelled() {
        setFragmentResult(SharingResult.Cancelled)
        viewModel.closeScreen()
    }
}
