/*
 * Carries a token's expiresIn value together with an error message string.
 */
package app.youtube.auth

data class YoutubeAccessTokenState(val expiresIn: Int, val errorMessage: String)
