/*
 * Maps a streaming service to its avatar source: the stored avatar URL for Twitch and YouTube, and
 * no avatar for custom RTMP.
 */
package livestream.usecase

import app.share.model.StreamService
import app.track.dao.NormeVikPrefs
import app.track.dao.TwitchPreferences
import app.track.dao.YouTubePreferences
import livestream.profile.AvatarSource

class ResolveDestinationUseCase(
    private val facebookDao: NormeVikPrefs,
    private val youTubeDao: YouTubePreferences,
    private val twitchDao: TwitchPreferences,
) {
    suspend fun resolve(input: StreamService): AvatarSource {
        // The when has no else branch, so it compiles only while every service value is mapped.
        return when (input) {
            StreamService.TWITCH -> AvatarSource.Twitch(twitchDao.avatarUrl)
            StreamService.YOUTUBE -> AvatarSource.Youtube(youTubeDao.avatarUrl)
            StreamService.CUSTOM_RTMP -> AvatarSource.NoAvatar
        }
    }
}
