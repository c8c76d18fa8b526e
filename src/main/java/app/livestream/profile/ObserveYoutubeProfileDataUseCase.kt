package app.livestream.profile

import Jf.k_2
import Of.f_2
import app.track.dao.YouTubePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import livestream.profile.LivestreamPlatformProfile

/**
 * Observes YouTube email and avatar from storage and emits [LivestreamPlatformProfile].
 */
class ObserveYoutubeProfileDataUseCase(
    private val youTubeDao: YouTubePreferences
) {
    suspend operator fun invoke(input: Unit): Flow<LivestreamPlatformProfile> {
        return k_2.n(f_2.b(youTubeDao.observeAvatarUrl()))
            .map { avatar ->
                LivestreamPlatformProfile(
                    accountId = youTubeDao.getUserEmail(),
                    avatar = avatar
                )
            }
    }
}
