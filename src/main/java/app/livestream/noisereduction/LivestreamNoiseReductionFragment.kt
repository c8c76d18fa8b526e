/*
 * Runs a noise reduction screen with a video player, a seek bar and a noise level slider, all
 * backed by LivestreamNoiseReductionViewModel. User input goes into the view model: seeking,
 * slider changes and taps to play or pause. The view model's side effects come back as
 * LivestreamNoiseReductionAction values, which handleSideEffectAction dispatches. Turning
 * fullscreen on first snapshots the current constraints into constraintSet and then loads the
 * fullscreen layout, and turning it off reapplies that snapshot. Each exit path (back, cancel,
 * done) logs analytics, sets a fragment result and then calls the view model's onBackPressed.
 */
package app.livestream.noisereduction

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.accessibility.announceForAccessibility
import app.audio.model.Track
import app.databinding.generated.PlaybackControlsBinding
import app.resources.ColorResources
import app.designsystem.TextAppearances
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.livestream.analytics.LiveStreamAnalytics
import app.ids2.LayoutIds
import app.transition.TransitionListenerAdapter
import app.ui2.resolveScreenOrientation
import click.setOnClick
import g3.launchOnStartLifecycle
import g3.setFragmentResult
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LivestreamNoiseReductionFragment : BindingFragment<LivestreamNoiseReductionViewModel, PlaybackControlsBinding>() {
	/**
	 * Analytics logger used by every exit path and when the last fragment is removed.
	 */
	private val exitStateHolder: LiveStreamAnalytics by inject()
	/**
	 * Snapshot of the non-fullscreen constraints; applyFullscreenStyle fills it and
	 * applyDefaultStyle reapplies it.
	 */
	private val constraintSet = ConstraintSet()

	private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
		override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
			// Only user drags move the preview position, so progress set from code is not echoed
			// back into the view model.
			if (fromUser) {
				viewModel.updateSeekPosition(progress)
			}
		}

		override fun onStartTrackingTouch(seekBar: SeekBar?) {
			// Lets the view model sync its playing state when a drag begins, before any seek
			// position updates arrive.
			viewModel.syncPlayingState()
		}

		override fun onStopTrackingTouch(seekBar: SeekBar?) {
			// The seek is committed only when the drag ends; a null seek bar falls back to
			// position 0.
			viewModel.seekTo(seekBar?.progress ?: 0)
		}
	}

	/** Animates the layout change when transitioning to/from fullscreen. */
	private val autoTransition: Transition =
		AutoTransition().apply {
			interpolator = LinearInterpolator()
			// Both the fullscreen and the default layout changes animate linearly over 250 ms.
			duration = 250L
			addListener(
				TransitionListenerAdapter(
					onTransitionEnd = {
						// Ensure the correct background is applied to the player view at the end of the transition
						// if the user is not currently in fullscreen mode.
						if (!viewModel.state.value.isFullscreen) {
							binding.noiseReductionPlayer.setBackgroundColor(
								resources.getColor(ColorResources.inactiveBackground, context?.theme),
							)
						}
					},
				),
			)
		}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
	): PlaybackControlsBinding =
		PlaybackControlsBinding.inflate(inflater, container, false)

	override fun bindViewModel(
		binding: PlaybackControlsBinding,
		viewModel: LivestreamNoiseReductionViewModel,
	) {
		// Exposes the view model to the layout's binding expressions.
		binding.viewModel = viewModel
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)
		// Initialization runs before side effects are collected and before setupSlider reads
		// getNoiseReductionLevel.
		viewModel.initialize()
		observeSideEffect()
		setupSlider()
		setupVideoSurface()
		binding.seekBar.setOnSeekBarChangeListener(seekBarListener)
		// Registers handleBackButtonPressed as the pending action, which logs the BACK exit state
		// and sets a false result.
		setPendingAction {
			handleBackButtonPressed()
		}
	}

	override fun onLastFragmentRemoved() {
		super.onLastFragmentRemoved()
		exitStateHolder.logNoiseReductionSliderOpened()
	}

	/**
	 * Detaches the player from the view before the view is destroyed.
	 */
	override fun onDestroyView() {
		binding.noiseReductionPlayer.player = null
		super.onDestroyView()
	}

	override fun createViewModel(): LivestreamNoiseReductionViewModel = getViewModel()

	private fun handleSideEffectAction(action: LivestreamNoiseReductionAction) {
		// The when covers every subtype of the sealed action class, so adding a subtype forces a
		// new branch here.
		when (action) {
			is LivestreamNoiseReductionAction.Cancel -> exitOnCancel()
			is LivestreamNoiseReductionAction.ShowTrack -> showTrack(action.track)
			is LivestreamNoiseReductionAction.Done -> finishDone()
			is LivestreamNoiseReductionAction.SetFullscreen -> applyFullscreenMode(action.isFullscreen)
		}
	}

	private fun handleSliderViewProgressChange(currentSliderValue: Int) {
		// The label shows the raw slider value (for example 35 becomes "35"), and the same value
		// goes to the view model.
		binding.sliderValueText.text = currentSliderValue.toString()
		viewModel.setNoiseReduction(currentSliderValue)
	}

	private fun applyFullscreenMode(fullscreen: Boolean) {
		if (fullscreen) applyFullscreenStyle() else applyDefaultStyle()
	}

	private fun showTrack(track: Track) {
		// Passes the host activity's class and the track to the view model, then attaches the
		// player view and makes it visible.
		viewModel.launchSettingsForTrack(requireActivity().javaClass, track)
		viewModel.attachPlayerView(binding.noiseReductionPlayer)
		binding.noiseReductionPlayer.isVisible = true
		// The player is sized to the track's ratio last, after it has been made visible.
		updateTrackLabel(track)
	}

	private fun finishDone() {
		// Done is the only exit that sets a true fragment result; back and cancel both set false.
		reportExitState(LiveStreamAnalytics.ExitState.DONE)
		setFragmentResult(true)
		viewModel.onBackPressed()
	}

	private fun reportExitState(exitState: LiveStreamAnalytics.ExitState) {
		// Reports whether fullscreen was opened during the session, how the screen was left, and
		// the slider's level at exit.
		exitStateHolder.logSoundcheckRecordingPlayback(
			viewModel.state.value.wasFullScreenModeOpened,
			exitState,
			binding.progressSlider.progressValue,
		)
	}

	private fun observeSideEffect() {
		launchOnStartLifecycle {
			// filterIsInstance drops any side effect that is not a LivestreamNoiseReductionAction.
			viewModel.sideEffects
				.filterIsInstance<LivestreamNoiseReductionAction>()
				.collect { handleSideEffectAction(it) }
		}
	}

	/**
	 * Updates the player's resize mode based on the current screen orientation.
	 *
	 * In landscape and reverse landscape orientation, the resize mode is set to
	 * [AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT], which keeps the player's height fixed while the width adjusts
	 * to preserve the aspect ratio. In any other orientation, the resize mode is set to
	 * [AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH], which keeps the player's width fixed while the height adjusts
	 * to preserve the aspect ratio.
	 */
	private fun updateResizeMode() {
		when (requireActivity().resolveScreenOrientation()) {
			ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
				binding.noiseReductionPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
			}
			else -> {
				binding.noiseReductionPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
			}
		}
	}

	private fun setupVideoSurface() {
		// If videoSurfaceView is null, the surface gets neither a description nor a tap handler.
		binding.noiseReductionPlayer.videoSurfaceView?.let {
			it.contentDescription =
				getString(StringResources.play)
			it.setOnClick {
				// applyVideoDescription reads isPlaying before togglePlayback is called, so it
				// uses the state from before the toggle.
				applyVideoDescription()
				viewModel.togglePlayback()
			}
		}
	}

	private fun setupSlider() {
		val slider = binding.progressSlider
		// The slider starts at the view model's stored level, and the text label mirrors that
		// level.
		slider.onValueChanged = ::handleSliderViewProgressChange
		slider.progressValue = viewModel.getNoiseReductionLevel()
		slider.setSliderAccessibility(StringResources.sliderAccessibility)
		binding.sliderValueText.text = slider.progressValue.toString()
	}

	private fun applyVideoDescription() {
		val descriptionId =
			if (viewModel.state.value.isPlaying) StringResources.pause else StringResources.play
		// Play/Pause button has contentDescription to specify the action of the button
		binding.noiseReductionPlayer.videoSurfaceView?.contentDescription = getString(descriptionId)
		// Announces the same string that was just set as the description.
		requireContext().announceForAccessibility(descriptionId)
	}

	private fun applyTransition(set: ConstraintSet) {
		// beginDelayedTransition has to run before applyTo so that autoTransition captures and
		// animates the constraint change.
		TransitionManager.beginDelayedTransition(binding.rootLayout, autoTransition)
		set.applyTo(binding.rootLayout)
	}

	/**
	 * Applies fullscreen layout from XML resource. This allows for smooth transitions between current and fullscreen layout.
	 */
	private fun applyFullscreenStyle() {
		// Captures the current default constraints before the fullscreen set replaces them, so
		// applyDefaultStyle can restore them.
		constraintSet.clone(binding.rootLayout)
		applyLayoutFromResource()
		updateResizeMode()
		binding.primaryLabel.setTextAppearance(TextAppearances.fullscreenLabel)
		binding.secondaryLabel.setTextAppearance(TextAppearances.fullscreenLabel)
		binding.noiseReductionPlayer.setBackgroundColor(
			resources.getColor(ColorResources.activeBackground, context?.theme),
		)
	}

	private fun applyLayoutFromResource() {
		val set = ConstraintSet()
		// A fresh set is built from the fullscreen layout resource, which leaves the constraintSet
		// snapshot untouched.
		set.load(requireContext(), LayoutIds.fragmentLiveStreamNoiseReductionFullscreenState)
		applyTransition(set)
	}

	/**
	 * Applies non-fullscreen layout to the UI.
	 */
	private fun applyDefaultStyle() {
		// Restores the snapshot taken in applyFullscreenStyle with the same animation.
		applyTransition(constraintSet)
		updateResizeMode()
		binding.primaryLabel.setTextAppearance(TextAppearances.defaultLabel)
		binding.secondaryLabel.setTextAppearance(TextAppearances.defaultLabel)
		// The background is transparent here; when the transition ends, autoTransition's listener
		// sets the inactive color if fullscreen is still off.
		binding.noiseReductionPlayer.setBackgroundColor(resources.getColor(android.R.color.transparent, context?.theme))
	}

	private fun handleBackButtonPressed() {
		// Matches exitOnCancel except for the BACK exit state.
		reportExitState(LiveStreamAnalytics.ExitState.BACK)
		setFragmentResult(false)
		viewModel.onBackPressed()
	}

	private fun exitOnCancel() {
		reportExitState(LiveStreamAnalytics.ExitState.CANCEL)
		setFragmentResult(false)
		viewModel.onBackPressed()
	}

	/** Sets the player's dimension ratio to the one the view model derives from the track. */
	private fun updateTrackLabel(track: Track) {
		val labelSet = ConstraintSet()
		// Cloned from the live layout so that only the player's dimension ratio changes.
		labelSet.clone(binding.rootLayout)
		// The view model's value for the track's video path and id becomes the player's dimension
		// ratio.
		val label = viewModel.retrieveTrackMetadata(track.inputVideoPath, track.trackId)
		labelSet.setDimensionRatio(
			binding.noiseReductionPlayer.id,
			label,
		)
		labelSet.applyTo(binding.rootLayout)
	}

	companion object {
		fun newInstance(): LivestreamNoiseReductionFragment = LivestreamNoiseReductionFragment()
	}
}
