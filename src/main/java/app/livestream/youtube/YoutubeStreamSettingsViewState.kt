/*
 * Immutable screen state for the YouTube stream settings; the view model replaces it through copy
 * on every edit or refresh.
 */
package app.livestream.youtube

import app.audio.model.PrivacyStatus2
import livestream.profile.AvatarSource

data class YoutubeStreamSettingsViewState(
    val streamTitle: String,
    val streamDescription: String,
    val streamTarget: PrivacyStatus2,
    val platformAvatar: AvatarSource,
    val profileIdentifier: String,
) {
    companion object {

        /**
         * Starting state before the first refresh: blank text, PUBLIC privacy and a YouTube avatar
         * with no image.
         */
        val empty = YoutubeStreamSettingsViewState(
            streamTitle = "",
            streamDescription = "",
            streamTarget = PrivacyStatus2.PUBLIC,
            platformAvatar = AvatarSource.Youtube(avatar = null),
            profileIdentifier = "",
        )

    }
}
