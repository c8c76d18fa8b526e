/*
 * Refreshes the stored Twitch stream data from the default profile and reports the outcome as a
 * Result instead of throwing.
 */
package app.twitch.usecase

import app.profile.ProfileRepository
import app.track.dao.TwitchPreferences

class UpdateTwitchStreamDataUseCase(
    private val twitchRepository: ProfileRepository,
    private val twitchDao: TwitchPreferences
) {
    suspend operator fun invoke(input: Unit): Result<Unit> {
        return try {
            // A missing profile throws here and is caught below, giving a failure before any
            // preference is written.
            val profileInfo = twitchRepository.loadDefaultProfile()!!
            val streamKey = twitchRepository.fetchProfileName(profileInfo.id)
            // A null key is stored as an empty string.
            twitchDao.streamKey = streamKey.orEmpty()
            twitchDao.userLogin = profileInfo.login
            twitchDao.avatarUrl = profileInfo.avatar
            twitchDao.channelName = profileInfo.name
            // Status and server are always reset to these fixed values on each successful refresh.
            twitchDao.streamStatus = "Unknown"
            twitchDao.streamServer = "Main Server"
            Result.success(Unit)
        } catch (twitchException: Throwable) {
            Result.failure(twitchException)
        }
    }
}
