/*
 * Models where a live-stream profile avatar comes from as a sealed set of variants, each pairing
 * an optional image URL with a fixed logo drawable and content-description string resource.
 */
package livestream.profile

import app.fragment.DrawableRes
import app.fragment.StringResources

sealed class AvatarSource(
    val avatarUrl: String?,
    val logoResId: Int,
    val avatarContentDescription: Int
) {
    /**
     * Carries no URL, so only the placeholder logo and description can be shown.
     */
    object NoAvatar : AvatarSource(
        avatarUrl = null,
        DrawableRes.noAvatarLogo,
        StringResources.noAvatarDescription
    )

    data class Facebook(val avatar: String?) : AvatarSource(
        avatarUrl = avatar,
        DrawableRes.facebookLogo,
        StringResources.facebookDescription
    )

    data class Twitch(val avatar: String?) : AvatarSource(
        avatarUrl = avatar,
        DrawableRes.twitchLogo,
        StringResources.twitchDescription
    )

    data class Youtube(val avatar: String?) : AvatarSource(
        avatarUrl = avatar,
        DrawableRes.youtubeLogo,
        StringResources.youtubeDescription
    )
}
