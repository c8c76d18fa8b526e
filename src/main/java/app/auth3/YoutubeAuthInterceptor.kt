package app.auth3

import Tf.B_2
import Tf.D_2
import Tf.w_2
import app.track.dao.YouTubePreferences

class YoutubeAuthInterceptor(private val youtubeDao: YouTubePreferences) : w_2 {

    override fun a(chain: w_2.a_2): D_2 {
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
    private fun B_2.withAuthorization(accessToken: String): B_2 = if(accessToken.isNotEmpty()) {
            i().c("Authorization", "Bearer $accessToken").a()
        } else {
            this
        }

    companion object
}
