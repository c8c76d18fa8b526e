/*
 * Immutable profile record with string id, login, name and avatar fields.
 */
package app.auth2

data class TwitchProfile(
    val id: String,
    val login: String,
    val name: String,
    val avatar: String,
)
