package app.onboarding.video

/**
 * Immutable onboarding video screen state; empty is the starting value with nothing muted, faded
 * or completed and the position at 0.
 */
data class OnboardingVideoViewState(
    val animationFinished: Boolean,
    val deviceMuted: Boolean,
    val playerPosition: Long,
    val videoCompleted: Boolean,
) {
    companion object {
        val empty = OnboardingVideoViewState(
            animationFinished = false,
            deviceMuted = false,
            playerPosition = 0L,
            videoCompleted = false,
        )
    }
}
