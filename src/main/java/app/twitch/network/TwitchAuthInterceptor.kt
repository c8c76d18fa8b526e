package app.twitch.network

import Tf.B_2
import Tf.D_2
import Tf.w_2
import app.track.dao.TwitchPreferences

class TwitchAuthInterceptor(
    private val twitchDao: TwitchPreferences
) : w_2 {

    override fun a(chain: w_2.a_2): D_2 {
        val url = chain.i().k().toString()
        // Only Helix API requests get the auth headers
        val request = when {
            // Only Helix API URLs get the headers; all other requests pass through unchanged.
            url.startsWith(TWITCH_HELIX_BASE_URL) -> addAuthHeader(chain.i(), twitchDao.accessToken)
            else -> chain.i()
        }

        return chain.b(request)
    }

    private fun addAuthHeader(request: B_2, accessToken: String): B_2 = when {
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
