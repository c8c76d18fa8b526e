/*
 * Converts the stored RxJava 2 avatar URL stream into a Flow of profiles, pairing each new avatar
 * with the Twitch login.
 */
package app.livestream.profile

import app.track.dao.TwitchPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import livestream.profile.LivestreamPlatformProfile
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow

/**
 * Observes Twitch login and avatar from storage and emits [LivestreamPlatformProfile].
 */
class ObserveTwitchProfileDataUseCase(
    private val twitchDao: TwitchPreferences
) {
    suspend operator fun invoke(input: Unit): Flow<LivestreamPlatformProfile> {
        // distinctUntilChanged drops repeated consecutive avatars, and the login is read only when
        // an avatar is emitted, so a login change alone emits nothing.
        return twitchDao.observeAvatarUrl().asFlow().distinctUntilChanged()
            .map { avatar ->
                LivestreamPlatformProfile(
                    userIdentifier = twitchDao.userLogin,
                    avatarUri = avatar
                )
            }
    }
}
