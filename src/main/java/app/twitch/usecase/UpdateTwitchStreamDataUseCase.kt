package app.twitch.usecase

import app.profile.ProfileRepository
import app.track.dao.TwitchPreferences

class UpdateTwitchStreamDataUseCase(
    private val twitchRepository: ProfileRepository,
    private val twitchDao: TwitchPreferences
) {
    suspend operator fun invoke(input: Unit): Result<Unit> {
        // Any Throwable, including coroutine cancellation, is returned as Result.failure.
        return try {
            val profileInfo = twitchRepository.loadDefaultProfile()
            // Both remote calls finish before any write, so a failed fetch leaves stored values
            // untouched.
            val streamKey = twitchRepository.fetchProfileName(profileInfo.id)
            twitchDao.setStreamKey(streamKey)
            twitchDao.setUserLogin(profileInfo.login)
            twitchDao.setAvatarUrl(profileInfo.avatar)
            twitchDao.setChannelName(profileInfo.name)
            // Status and server are fixed strings, not read from the profile.
            twitchDao.setStreamStatus("Unknown")
            twitchDao.setStreamServer("Main Server")
            Result.success(Unit)
        } catch (twitchException: Throwable) {
            Result.failure(twitchException)
        }
    }
}
