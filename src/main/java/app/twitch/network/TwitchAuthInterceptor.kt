package app.twitch.network

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import app.track.dao.TwitchPreferences

class TwitchAuthInterceptor(
    private val twitchDao: TwitchPreferences
) : Interceptor {

    override fun a(chain: Interceptor.Chain): Response {
        val url = chain.i().k().toString()
        // Only Helix API requests get the auth headers
        val request = when {
            // Only Helix API URLs get the headers; all other requests pass through unchanged.
            url.startsWith(TWITCH_HELIX_BASE_URL) -> addAuthHeader(chain.i(), twitchDao.accessToken)
            else -> chain.i()
        }

        return chain.b(request)
    }

    private fun addAuthHeader(request: Request, accessToken: String): Request = when {
        // With an empty token the request is sent without either header.
        accessToken.isNotEmpty() ->
            request.i().c("Authorization", "Bearer $accessToken")
                .c("Client-ID", "YOUR_TWITCH_CLIENT_ID")
                .a()
        else -> request
    }

    companion object {
        private const val TWITCH_HELIX_BASE_URL = "https://api.twitch.tv/helix/"
    }
}
