/*
 * Maps a Twitch user DTO to TwitchProfile, turning null text fields into empty strings.
 */
package twitch

import app.auth2.TwitchProfile
import com.zalsalin.dolbyon.twitch.internal.dto.TwitchUserDto

fun TwitchUserDto.toUserInfo() = TwitchProfile(
    id = id,
    login = login.orEmpty(),
    name = displayName.orEmpty(),
    avatar = profileImageUrl.orEmpty(),
)
