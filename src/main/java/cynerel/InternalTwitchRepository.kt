/*
 * Reads the Twitch profile and stream key from the API, taking the first list entry.
 */
package cynerel

import app.auth2.TwitchProfile
import app.profile.ProfileRepository
import app.twitch.api.TwitchApi
import twitch.toUserInfo

class InternalTwitchRepository(
    private val helixService: TwitchApi,
) : ProfileRepository {

    override suspend fun loadDefaultProfile(): TwitchProfile =
        helixService.getUsers().users.first().toUserInfo()

    /**
     * This returns the first stream key; first() throws if the list is empty.
     */
    override suspend fun fetchProfileName(profileId: String): String =
        helixService.getStreamKey(profileId).streamKeys.first().streamKey
}
