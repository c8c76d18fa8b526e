package app.auth3

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import app.track.dao.YouTubePreferences

class YoutubeAuthInterceptor(private val youtubeDao: YouTubePreferences) : Interceptor {

    override fun a(chain: Interceptor.Chain): Response {
        // Only requests to the googleapis.com prefix get the token; all others pass through
        // unchanged.
        return if(chain.i().k().toString().startsWith("https://www.googleapis.com/")) {
            chain.b(chain.i().withAuthorization(youtubeDao.accessToken))
        } else {
            chain.b(chain.i())
        }
    }

    /**
     * An empty token leaves the request as is, so no blank Bearer header is sent.
     */
    private fun Request.withAuthorization(accessToken: String): Request = if(accessToken.isNotEmpty()) {
            i().c("Authorization", "Bearer $accessToken").a()
        } else {
            this
        }

    companion object
}
