/*
 * Holds the immutable state the platform sheet renders. For each of Facebook, Twitch and YouTube
 * it keeps a logged-in flag, a selected flag, a user name and an avatar. A custom RTMP target has
 * its own selected flag, name and avatar.
 */
package livestream.platforms

import livestream.profile.AvatarSource

data class LivestreamPlatformsViewState(
    val isFacebookLogged: Boolean,
    val isTwitchLogged: Boolean,
    val isYoutubeLogged: Boolean,
    val isFacebookSelected: Boolean,
    val isTwitchSelected: Boolean,
    val isYoutubeSelected: Boolean,
    val isCustomRtmpSelected: Boolean,
    val facebookUserName: String,
    val twitchUserLogin: String,
    val youtubeUserName: String,
    val customUserName: String,
    val facebookAvatar: AvatarSource,
    val twitchAvatar: AvatarSource,
    val youtubeAvatar: AvatarSource,
    val customAvatar: AvatarSource,
) {

    companion object {
        /**
         * EMPTY is the blank state: nothing is logged in or selected and all names are empty. Each
         * service avatar is built with a null argument, and the custom target uses NoAvatar.
         */
        val EMPTY = LivestreamPlatformsViewState(
            isFacebookLogged = false,
            isTwitchLogged = false,
            isYoutubeLogged = false,
            isFacebookSelected = false,
            isTwitchSelected = false,
            isYoutubeSelected = false,
            isCustomRtmpSelected = false,
            facebookUserName = "",
            twitchUserLogin = "",
            youtubeUserName = "",
            customUserName = "",
            facebookAvatar = AvatarSource.Facebook(null),
            twitchAvatar = AvatarSource.Twitch(null),
            youtubeAvatar = AvatarSource.Youtube(null),
            customAvatar = AvatarSource.NoAvatar
        )
    }
}
