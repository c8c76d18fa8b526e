package livestream

import livestream.profile.AvatarSource

/**
 * Current state for live stream settings screen.
 *
 * @property [channelName] channel name for display.
 * @property [status] Stream status.
 * @property [server] Preferred server.
 * @property [platformAvatar] Media name, bearing information which avatar should be shown in UI.
 * @property [profileIdentifier] Identifier of the selected profile to use for live stream.
 */
data class TwitchStreamSettingsViewState(
    val channelName: String,
    val status: String,
    val server: String,
    val platformAvatar: AvatarSource,
    val profileIdentifier: String
) {

    /**
     * All text fields are empty strings and the avatar is AvatarSource.Twitch with a null
     * argument; data class equality lets callers detect this state by comparing against this
     * instance.
     */
    companion object {
        /**
         * Empty settings.
         */
        val empty: TwitchStreamSettingsViewState = TwitchStreamSettingsViewState(
            channelName = "",
            status = "",
            server = "",
            platformAvatar = AvatarSource.Twitch(null),
            profileIdentifier = ""
        )
    }
}
