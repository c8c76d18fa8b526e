/*
 * Decides whether to show the welcome popup: true only when neither sign-in source nor the custom
 * URL check reports availability.
 */
package livestream.usecase

import app.livestream.profile.CustomUrlAvailabilityUseCase
import app.profile.SessionSource
import app.resources.SignInLauncher

class ShouldShowWelcomePopupUseCase(
    private val youtubeLoginManager: SignInLauncher,
    private val cyneRelManager: SessionSource,
    private val isCustomConfigurationValidUseCase: CustomUrlAvailabilityUseCase,
) {
    /**
     * The || short-circuits, so later checks run only when the earlier ones return false.
     */
    private suspend fun isNotLoggedIn(): Boolean {
        return (youtubeLoginManager.isAvailable() ||
            cyneRelManager.isAvailable() ||
            isCustomConfigurationValidUseCase(Unit))
    }

    suspend fun execute(input: Unit): Boolean {
        return !isNotLoggedIn()
    }
}
