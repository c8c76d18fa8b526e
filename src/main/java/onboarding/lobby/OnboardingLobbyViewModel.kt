/*
 * Runs the onboarding lobby screen, holding in MVI state whether the intro animation ended and
 * whether the device is muted. initWith registers the volume monitor and feeds the muted flag from
 * a device flow, and onCleared unregisters it. Continue passes the muted flag to the navigator,
 * while skip logs analytics, resets the demo-viewed flag, runs the save use case and opens the
 * privacy popup.
 */
package onboarding.lobby

import analytics.scope.DemoVideoAnalyticsTracker
import app.audio3.VolumeMonitor
import app.device.ObserveDeviceMutedStateUseCase
import app.mvi.MviViewModel
import app.mvi.MviConfig
import app.navigation2.Navigator
import app.safety.runSafely
import app.track.dao.TrackStats
import app.volume.VolumeStarter
import consent.popup.GdprPopupConfig
import kotlinx.coroutines.flow.FlowCollector

class OnboardingLobbyViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val volumeHelper: VolumeMonitor,
    private val onboardingAnalytics: DemoVideoAnalyticsTracker,
    private val userPropertiesDao: TrackStats,
    private val observeDeviceMutedStateUseCase: ObserveDeviceMutedStateUseCase,
    private val saveOnboardingDataAndCleanupUseCase: VolumeStarter,
) : MviViewModel<OnboardingLobbyViewState>(OnboardingLobbyViewState.empty, mviConfig) {

    override fun onCleared() {
        // Undoes the register call made in initWith, before the base class clears the view model.
        volumeHelper.unregister()

        super.onCleared()
    }

    fun initWith() {
        // Each call registers the monitor again and starts another collection, which holds this
        // action suspended for as long as the muted flow keeps emitting.
        errorHandler.runSafely {
            launchAction {
                volumeHelper.register()
                observeDeviceMutedState()
            }
        }
    }

    fun onAnimationFinished() {
        launchAction {
            updateState { copy(animationFinished = true) }
        }
    }

    fun onContinueClicked() {
        // Runs directly rather than through launchAction and hands over the muted flag from the
        // current state.
        onboardingAnalytics.trackLobbyExit(skipped = false)

        navigator.setDeviceMuted(state.value.deviceMuted)
    }

    fun onSkipButtonClicked() {
        launchAction {
            onboardingAnalytics.trackLobbyExit(skipped = true)
            onboardingAnalytics.trackLobbyStarted()

            clearOnboardingFlags()

            saveOnboardingDataAndExit()
        }
    }

    fun toggleMuteState() {
        launchAction {
            // Flips the muted flag based on the view model's current state
            updateState { copy(deviceMuted = !state.value.deviceMuted) }
        }
    }

    private fun clearOnboardingFlags() {
        userPropertiesDao.isDemoVideoViewed = false
        onboardingAnalytics.trackDemoCompleted(videoCompleted = false)
    }

    private suspend fun saveOnboardingDataAndExit() {
        // The lobby's player is stopped before the save runs and the privacy popup is shown.
        sendAction(OnboardingLobbyAction.Empty)

        saveOnboardingDataAndCleanupUseCase.start(Unit)
        navigator.showPrivacyPopup(GdprPopupConfig.EmailFieldPopup)
    }

    private suspend fun observeDeviceMutedState() {
        observeDeviceMutedStateUseCase.invoke(Unit)
            .collect(DeviceMutedCollector())
    }

    /**
     * Every emitted value overwrites deviceMuted, so a value set by toggleMuteState lasts only
     * until the next emission.
     */
    private inner class DeviceMutedCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateState { copy(deviceMuted = value) }
        }
    }
}
