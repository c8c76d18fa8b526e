/*
 * Share destinations, each with a string value readable only inside the enum.
 */
package app.share.model

enum class ShareTarget(
    private val value: String
) {
    INSTAGRAM("instagram"),
    FACEBOOK("facebook"),
    SAVE_VIDEO("save_video"),
    SHARE_VIDEO("share_video");
}
