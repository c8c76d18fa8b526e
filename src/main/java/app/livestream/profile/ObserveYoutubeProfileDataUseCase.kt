/*
 * Converts the stored RxJava 2 avatar URL stream into a Flow of profiles, pairing each new avatar
 * with the YouTube email.
 */
package app.livestream.profile

import app.track.dao.YouTubePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import livestream.profile.LivestreamPlatformProfile
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow

/**
 * Observes YouTube email and avatar from storage and emits [LivestreamPlatformProfile].
 */
class ObserveYoutubeProfileDataUseCase(
    private val youTubeDao: YouTubePreferences
) {
    suspend operator fun invoke(input: Unit): Flow<LivestreamPlatformProfile> {
        // Identical consecutive avatars are dropped, and the email is read only when each avatar
        // arrives, so changing only the email emits nothing.
        return youTubeDao.observeAvatarUrl().asFlow().distinctUntilChanged()
            .map { avatar ->
                LivestreamPlatformProfile(
                    userIdentifier = youTubeDao.userEmail,
                    avatarUri = avatar
                )
            }
    }
}
