/*
 * Commands the onboarding video fragment applies to its player.
 */
package app.onboarding.video

sealed class OnboardingVideoAction {
    object Mute : OnboardingVideoAction()
    object Unmute : OnboardingVideoAction()
    object Play : OnboardingVideoAction()
}
