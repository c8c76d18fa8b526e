/*
 * Drives an onboarding demo-video screen. It holds state for the mute flag, animation and video
 * completion, and player position, and reports playback to an analytics tracker. initWith seeds
 * the mute flag from the caller, then follows device mute changes. Each change emits a Mute or
 * Unmute action that matches the state. When the demo finishes, it records analytics, stores
 * whether the video completed, emits Play, runs the cleanup use case and opens the privacy popup.
 */
package app.onboarding.video

import analytics.scope.DemoVideoAnalyticsTracker
import app.device.ObserveDeviceMutedStateUseCase
import app.util.runOnce
import app.mvi.MviConfig
import app.navigation2.Navigator
import app.track.dao.TrackStats
import app.mvi.MviViewModel
import app.volume.VolumeStarter
import consent.popup.GdprPopupConfig
import kotlinx.coroutines.flow.drop

class OnboardingVideoViewModel(
  mviConfig: MviConfig,
  private val navigator: Navigator,
  private val onboardingAnalytics: DemoVideoAnalyticsTracker,
  private val userPropertiesDao: TrackStats,
  private val observeDeviceMutedStateUseCase: ObserveDeviceMutedStateUseCase,
  private val saveOnboardingDataAndCleanupUseCase: VolumeStarter
) : MviViewModel<OnboardingVideoViewState>(
    initialState = OnboardingVideoViewState.empty,
    mviConfig = mviConfig
  ) {
  /**
   * Mute tracking starts only here. The given flag is applied before observation begins, so the
   * skipped first device emission cannot overwrite it.
   */
  fun initWith(muted: Boolean) {
    initializer.runOnce {
      intent {
        setInitialMutedState(muted)
        observeDeviceMutedState()
      }
    }
  }

  fun onAnimationFinished() {
    intent { reduce { copy(animationFinished = true) } }
  }

  fun onOnboardingDemoVideoFinished() {
      intent {
        onboardingAnalytics.onDemoStopped()
        // videoCompleted is true only if onVideoFinished ran earlier. The stored flag in
        // persistMuteState reads the same value.
        onboardingAnalytics.trackLobbyVideoFinished(state.value.videoCompleted)
        persistMuteState()
        saveOnboardingDataAndExit()
      }
  }

  fun onVideoFinished() {
    intent { reduce { copy(videoCompleted = true) } }
  }

  fun trackOnboardingVideoStart() {
    onboardingAnalytics.onDemoStarted()
  }

  fun stopMeasuringVideoTime(position: Long) {
    intent {
      reduce { copy(playerPosition = position) }
      onboardingAnalytics.onDemoStopped()
    }
  }

  fun toggleMuteState() {
    intent {
      // The side effect below reads the flipped flag to choose its action.
      reduce { copy(deviceMuted = !state.value.deviceMuted) }
      emitCorrectDeviceMutedSideEffect()
    }
  }

  private fun emitCorrectDeviceMutedSideEffect() {
    intent {
      // For example, deviceMuted true gives Mute and false gives Unmute.
      val action =
        if (state.value.deviceMuted) OnboardingVideoAction.Mute else OnboardingVideoAction.Unmute
      emitState(action)
    }
  }

  private fun persistMuteState() {
    val demoCompleted = state.value.videoCompleted
    // Stores whether the video was completed, not the mute flag.
    userPropertiesDao.isDemoVideoViewed = demoCompleted
    onboardingAnalytics.trackDemoCompleted(demoCompleted)
  }

  private suspend fun observeDeviceMutedState() {
    observeDeviceMutedStateUseCase(Unit)
      // the first value is skipped; the initial muted state comes from initWith
      .drop(1)
      .collect { isDeviceMuted ->
        reduce { copy(deviceMuted = isDeviceMuted) }
        emitCorrectDeviceMutedSideEffect()
      }
  }

  private suspend fun saveOnboardingDataAndExit() {
    emitState(OnboardingVideoAction.Play)
    // Play is emitted first, then cleanup runs before navigating.
    saveOnboardingDataAndCleanupUseCase.start(Unit)
    navigator.showPrivacyPopup(GdprPopupConfig.EmailFieldPopup)
  }

  private suspend fun setInitialMutedState(deviceMuted: Boolean) {
    reduce { copy(deviceMuted = deviceMuted) }
    emitCorrectDeviceMutedSideEffect()
  }
}
