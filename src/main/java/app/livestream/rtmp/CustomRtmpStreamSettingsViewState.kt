/*
 * Holds one immutable snapshot of the RTMP settings screen, with explicit is-prefixed getter names
 * for the two validity flags.
 */
package app.livestream.rtmp

import livestream.profile.AvatarSource

data class CustomRtmpStreamSettingsViewState(
    val rtmpLink: String,
    @get:JvmName("isRtmpLinkValid") val rtmpLinkValid: Boolean,

    val streamKey: String,
    @get:JvmName("isStreamKeyValid") val streamKeyValid: Boolean,
    val platformAvatar: AvatarSource,
) {
    companion object {
        val default: CustomRtmpStreamSettingsViewState =
            CustomRtmpStreamSettingsViewState(
                rtmpLink = "",
                rtmpLinkValid = true,

                streamKey = "",
                streamKeyValid = true,
                platformAvatar = AvatarSource.NoAvatar
            )
    }
}
