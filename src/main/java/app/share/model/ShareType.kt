/*
 * Share modes, each exposing a lowercase string value to callers.
 */
package app.share.model

enum class ShareType(
    val value: String
) {
    SHARE("share"),
    EXPLICIT("explicit")
}
