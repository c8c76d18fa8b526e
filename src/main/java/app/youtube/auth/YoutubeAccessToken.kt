/*
 * Holds a YouTube access token together with its refresh token.
 */
package app.youtube.auth

data class YoutubeAccessToken(
    val accessToken: String,
    val refreshToken: String
)
