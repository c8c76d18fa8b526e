/*
 * Lobby screen state, where empty, with both flags false, is the view model's starting state.
 */
package onboarding.lobby

data class OnboardingLobbyViewState(
    val animationFinished: Boolean,
    val deviceMuted: Boolean,
) {
    companion object {
        val empty = OnboardingLobbyViewState(
            animationFinished = false,
            deviceMuted = false,
        )
    }
}
