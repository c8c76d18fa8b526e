/*
 * Adds a bearer Authorization header to requests whose URL starts with the Google APIs prefix,
 * reading the stored YouTube access token on every such request; other requests pass through
 * unchanged.
 */
package app.auth3

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import app.track.dao.YouTubePreferences

class YoutubeAuthInterceptor(private val youtubeDao: YouTubePreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return if(chain.request().url.toString().startsWith("https://www.googleapis.com/")) {
            chain.proceed(chain.request().withAuthorization(youtubeDao.accessToken))
        } else {
            chain.proceed(chain.request())
        }
    }

    /**
     * An empty token returns the request untouched, so no bare "Bearer " header is sent.
     */
    private fun Request.withAuthorization(accessToken: String): Request = if(accessToken.isNotEmpty()) {
            newBuilder().header("Authorization", "Bearer $accessToken").build()
        } else {
            this
        }

    companion object
}
