package app.twitch.network

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import app.track.dao.TwitchPreferences

/**
 * Adds a Bearer token and a Client-ID header to requests aimed at the Helix API. Every other
 * request passes through unchanged. The token is read from preferences on each request, so a
 * changed token applies to the next call. An empty token leaves the request untouched.
 */
class TwitchAuthInterceptor(
    private val twitchDao: TwitchPreferences
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The prefix match covers scheme and host, so a plain-http URL does not match.
        val url = chain.request().url.toString()
        // Only Helix API requests get the auth headers
        val request = when {
            url.startsWith(TWITCH_HELIX_BASE_URL) -> addAuthHeader(chain.request(), twitchDao.accessToken)
            else -> chain.request()
        }

        return chain.proceed(request)
    }

    private fun addAuthHeader(request: Request, accessToken: String): Request = when {
        accessToken.isNotEmpty() ->
            request.newBuilder().header("Authorization", "Bearer $accessToken")
                .header("Client-ID", "YOUR_TWITCH_CLIENT_ID")
                .build()
        else -> request
    }

    companion object {
        private const val TWITCH_HELIX_BASE_URL = "https://api.twitch.tv/helix/"
    }
}
