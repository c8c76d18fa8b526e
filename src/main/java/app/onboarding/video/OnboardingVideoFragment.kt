/*
 * Shows the onboarding video full screen on a looping player taken from a shared Koin scope, under
 * a black overlay that fades once. The view model gets the muted flag from the arguments and holds
 * the resume position and the fade flag. It emits Mute, Unmute and Play actions, which
 * handleActions applies to the player. Playback starts in onResume once the view is laid out and
 * stops in onPause, which hands the position back to the view model. Player events report the
 * duration when ready and signal the view model when the video has finished.
 */
package app.onboarding.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import analytics.scope.DemoVideoAnalyticsTracker
import app.databinding.OnboardingVideoBinding
import g3.launchOnStartLifecycle
import g3.runIfFalse
import g3.microsToMillis as toSeconds
import app.fragment.BindingFragment
import app.fragment.R
import app.insets.setOnWindowSafeInsetsListener
import ui.animation.fadeAlpha as fadeTo
import app.ui2.enterFullscreen
import app.ui2.exitFullscreen
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import player3.prepareRawResource

/**
 * Onboarding screen playing a looping background video
 */
internal class OnboardingVideoFragment :
    BindingFragment<OnboardingVideoViewModel, OnboardingVideoBinding>() {
    private val controller: DemoVideoAnalyticsTracker by inject()

    /**
     * Listener still waiting to start playback because onResume found the view not yet laid out;
     * kept so onPause can remove it before it fires.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    // Player shared through the onboarding Koin scope
    private val player: ExoPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The same string is both the scope id and its qualifier; getOrCreateScope returns the
        // existing scope for that id, so repeated lookups resolve from one scope.
        val scopeId = "onboardingScope"
        GlobalContext.get().getOrCreateScope(scopeId, named(scopeId)).get()
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_READY -> {
                    // Fires on every move into the ready state, not only the first, so the
                    // duration can be reported more than once.
                    controller.trackDemoProgress(player.duration.toSeconds())
                }

                Player.STATE_ENDED -> {
                    viewModel.onVideoFinished()
                }
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            // With REPEAT_MODE_ALL the player does not reach STATE_ENDED by itself; wrapping back
            // to item 0 arrives as an automatic transition and counts as a finished video, once
            // per loop.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && player.currentMediaItemIndex == 0) {
                viewModel.onVideoFinished()
            }
        }
    }

    override fun createViewModel(): OnboardingVideoViewModel = getViewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): OnboardingVideoBinding {
        return OnboardingVideoBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: OnboardingVideoBinding, viewModel: OnboardingVideoViewModel) {
        binding.viewModel = viewModel

        // requireArguments throws if the fragment was not built through newInstance.
        viewModel.initWith(requireArguments().getBoolean(arg_is_device_muted))

        // Shifts the start and end guidelines by the safe insets so content stays inside the safe
        // area.
        binding.onboardingVideoRootView.setOnWindowSafeInsetsListener {
            binding.onboardingEndGuideline.setGuidelineEnd(it.end)
            binding.onboardingStartGuideline.setGuidelineBegin(it.start)
        }

        observeSideEffects()
    }

    override fun onDestroyView() {
        // The player outlives this view, so it is detached and the listener removed; otherwise the
        // next setUpPlayer would add a second listener and the old view would stay attached.
        binding.onboardingVideoPlayerView.player = null
        player.removeListener(playerListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Drops a layout listener still waiting from onResume so playback can't start after the
        // pause.
        pendingLayoutListener?.let { view?.removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null

        player.playWhenReady = false

        // Hands the pause position to the view model to close its watched-time measurement.
        viewModel.stopMeasuringVideoTime(player.currentPosition)
    }

    override fun onResume() {
        super.onResume()

        view?.run {
            // Starts at once only if the view is laid out with no layout pending; otherwise a
            // one-shot listener starts playback on the next layout pass and removes itself, so the
            // start is tracked once per resume.
            if (isLaidOut && !isLayoutRequested) {
                player.playWhenReady = true

                viewModel.trackOnboardingVideoStart()
            } else {
                pendingLayoutListener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        pendingLayoutListener = null

                        player.playWhenReady = true

                        viewModel.trackOnboardingVideoStart()
                    }
                }.also { addOnLayoutChangeListener(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with exitFullscreen in onStop.
        requireActivity().enterFullscreen()
    }

    override fun onStop() {
        requireActivity().exitFullscreen()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pending action sends the whole task to the background instead of finishing the
        // activity.
        setPendingAction {
            activity?.moveTaskToBack(true)
        }

        setUpPlayer()

        fadeInOverlay()
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()

        controller.trackDemoScreenOpened()
    }

    private fun setUpPlayer() {
        player.addListener(playerListener)

        player.prepareRawResource(requireContext(), R.raw.demo_video)

        // Looping is why completion is detected in onPositionDiscontinuity rather than
        // STATE_ENDED.
        player.repeatMode = Player.REPEAT_MODE_ALL

        // Resumes from the stored position, for example 0L with OnboardingVideoViewState.empty.
        player.seekTo(viewModel.state.value.playerPosition)

        binding.onboardingVideoPlayerView.player = player
    }

    private fun handleActions(action: OnboardingVideoAction) {
        when (action) {
            // Volume 0f silences the player and 1f restores full volume.
            OnboardingVideoAction.Mute -> player.volume = 0f
            OnboardingVideoAction.Unmute -> player.volume = 1f
            OnboardingVideoAction.Play -> player.play()
        }
    }

    private fun observeSideEffects() {
        launchOnStartLifecycle {
            // Only OnboardingVideoAction values reach handleActions; other side effects are
            // ignored here.
            viewModel.sideEffects.filterIsInstance<OnboardingVideoAction>()
                .collect { handleActions(it) }
        }
    }

    private fun fadeInOverlay() {
        // Skipped once the view model records the fade as finished; otherwise the overlay waits
        // 500 ms, fades to 0.3 alpha over 1000 ms and so finishes at 1.5 s.
        viewModel.state.value.animationFinished.runIfFalse {
            binding.onboardingBlackOverlay.fadeTo(0.3f, duration = 1000L).apply {
                startDelay = 500
                doOnEnd {
                    viewModel.onAnimationFinished()
                }
                start()
            }
        }
    }

    companion object {
        private const val arg_is_device_muted = "is_device_muted"

        fun newInstance(
            isDeviceMuted: Boolean,
        ) = OnboardingVideoFragment().apply {
            arguments = Bundle().apply {
                putBoolean(arg_is_device_muted, isDeviceMuted)
            }
        }
    }
}
