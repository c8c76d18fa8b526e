/*
 * OAuth scopes requested by TwitchAuthUrl, joined into its scope parameter.
 */
package twitch.auth

object TwitchScopes {
    val scopes = listOf("channel:read:stream_key")
}
