/*
 * Shows the onboarding lobby: a looping intro video under a fading overlay, labels and a button,
 * kept fullscreen with the screen awake. The ExoPlayer comes from a shared Koin scope. It is
 * prepared and attached once the view exists, and plays only while the fragment is resumed and
 * laid out. The view model drives it through two flows: side effects that can stop playback, and
 * state whose mute flag sets the volume. The intro animation runs only while the state says it has
 * not finished, and its end is reported back to the view model.
 */
package onboarding.lobby

import analytics.scope.DemoVideoAnalyticsTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.doOnLayout
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.fragment.BindingFragment
import app.ui2.enterFullscreen
import app.ui2.exitFullscreen
import app.insets.setOnWindowSafeInsetsListener
import onboarding.R
import onboarding.databinding.OnboardingLobbyBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import player3.prepareRawResource
import ui.animation.fadeAlpha
import g3.launchOnStartLifecycle
import g3.runIfFalse

class OnboardingLobbyFragment : BindingFragment<OnboardingLobbyViewModel, OnboardingLobbyBinding>() {

    /**
     * Used only to report that the lobby closed once the last fragment is removed.
     */
    private val lobbyRepository: DemoVideoAnalyticsTracker by inject()

    // The player lives in the shared onboarding scope, created on first use.
    private val player: ExoPlayer by lazy {
        val scopeId = "onboardingScope"
        // The scope id and qualifier share one string, and getOrCreateScope returns the existing
        // scope on later calls, so later instances resolve from the same scope instead of creating
        // another.
        GlobalContext.get().getOrCreateScope(scopeId, named(scopeId)).get<ExoPlayer>()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = OnboardingLobbyBinding.inflate(inflater, container, false)

    override fun createViewModel(): OnboardingLobbyViewModel = getViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while the looping video plays.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun bindViewModel(binding: OnboardingLobbyBinding, viewModel: OnboardingLobbyViewModel) {
        binding.viewModel = viewModel
        viewModel.initWith()

        observeSideEffects()
        // Guidelines follow the safe insets so content avoids bars and cutouts in fullscreen; the
        // end is set from the end edge, start and top from the beginning.
        binding.onboardingLobbyRootView.setOnWindowSafeInsetsListener {
            binding.endGuideline.setGuidelineEnd(it.end)
            binding.startGuideline.setGuidelineBegin(it.start)
            binding.topGuideline.setGuidelineBegin(it.top)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pending action sends the whole task to the background rather than popping this
        // screen.
        setPendingAction { activity?.moveTaskToBack(true) }
        setupPlayer()
        startIntroAnimation()
    }

    private fun setupPlayer() {
        // Repeat is set before preparing so the raw clip loops.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.prepareRawResource(requireContext(), R.raw.onboarding_intro)
        binding.playerView.player = player
    }

    override fun onDestroyView() {
        // The player lives in a scope outside this view, so the view is detached here to keep it
        // from holding the old view.
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // doOnLayout waits until the view has been laid out, so playback starts only once the
        // player view has a size.
        view?.doOnLayout { player.playWhenReady = true }
    }

    override fun onPause() {
        player.playWhenReady = false
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        requireActivity().enterFullscreen()
    }

    override fun onStop() {
        super.onStop()
        requireActivity().exitFullscreen()
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        lobbyRepository.trackLobbyClosed()
    }

    private fun startIntroAnimation() {
        // A null state runs nothing, and a finished animation is not replayed when the view is
        // recreated.
        binding.viewModel?.state?.value?.let {
            it.animationFinished.runIfFalse {
                val set = AnimatorSet()
                // The whole set waits 500 ms, the overlay fades to 0.7 over 500 ms, and the button
                // adds its own 500 ms delay so it appears after the rest begin.
                set.startDelay = 500L
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // Android animators also call this after a cancel, so a cancelled intro is
                        // marked finished too.
                        viewModel.onAnimationFinished()
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {
                    }
                })

                set.playTogether(
                    binding.onboardingBlackOverlay.fadeAlpha(alpha = 0.7f, duration = 500L),
                    binding.onboardingAnimationView.fadeAlpha(),
                    binding.onboardingCenterLabel.fadeAlpha(),
                    binding.onboardingBottomLabel.fadeAlpha(),
                    binding.onboardingButton.fadeAlpha(startDelay = 500L)
                )
                set.start()
            }
        }
    }

    private fun observeSideEffects() {
        launchOnStartLifecycle {
            viewModel.sideEffects.collect {
                // Only lobby actions are handled; other side effects are dropped.
                if (it is OnboardingLobbyAction) handleActions(it)
            }
        }
        launchOnStartLifecycle {
            // Each state emission maps the mute flag to volume 0 or 1.
            viewModel.state.collect { player.volume = if (it.deviceMuted) 0f else 1f }
        }
    }

    private fun handleActions(action: OnboardingLobbyAction) = when (action) {
        OnboardingLobbyAction.Empty -> player.stop()
    }

    companion object
}
