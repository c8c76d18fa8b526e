package app.livestream.profile

import Jf.k_2
import Of.f_2
import app.track.dao.TwitchPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import livestream.profile.LivestreamPlatformProfile

/**
 * Observes Twitch login and avatar from storage and emits [LivestreamPlatformProfile].
 */
class ObserveTwitchProfileDataUseCase(
    private val twitchDao: TwitchPreferences
) {
    suspend operator fun invoke(input: Unit): Flow<LivestreamPlatformProfile> {
        return k_2.n(f_2.b(twitchDao.observeAvatarUrl()))
            .map { avatar ->
                LivestreamPlatformProfile(
                    accountId = twitchDao.getUserLogin(),
                    avatar = avatar
                )
            }
    }
}
