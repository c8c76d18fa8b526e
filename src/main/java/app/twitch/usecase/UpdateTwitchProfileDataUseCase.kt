/*
 * Copies the default profile's login and avatar into the Twitch preferences, and returns without
 * touching them when no default profile loads.
 */
package app.twitch.usecase

import app.profile.ProfileRepository
import app.track.dao.TwitchPreferences

class UpdateTwitchProfileDataUseCase(
    private val twitchRepository: ProfileRepository,
    private val twitchDao: TwitchPreferences
) {
    suspend operator fun invoke(input: Unit) {
        val profileInfo = twitchRepository.loadDefaultProfile() ?: return
        twitchDao.userLogin = profileInfo.login
        twitchDao.avatarUrl = profileInfo.avatar
    }
}
