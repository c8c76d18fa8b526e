/*
 * Wraps an optional avatar URL; Empty never has one, and Url built with null has none either.
 */
package app.livestream5

sealed class AvatarUrl(val avatarUrl: String?) {

    fun hasUrl(): Boolean = avatarUrl != null

    class Url(url: String?) : AvatarUrl(url)

    object Empty : AvatarUrl(null)
}
