/*
 * Actions for the onboarding lobby; Empty is the only one declared.
 */
package onboarding.lobby

sealed class OnboardingLobbyAction {
  object Empty : OnboardingLobbyAction()
}
