/*
 * Builds the Twitch OAuth authorize URL for the token response type, with scopes joined by %20 and
 * re-verification forced.
 */
package twitch.auth

object TwitchAuthUrl {
    fun buildAuthUrl(): String {
        val scopesJoint = "&scope=" + TwitchScopes.scopes.joinToString("%20")
        return "https://id.twitch.tv/oauth2/authorize?client_id=YOUR_TWITCH_CLIENT_ID&redirect_uri=https://www.redirect.example&response_type=token$scopesJoint&force_verify=true"
    }
}
