/*
 * Parses the input through the API service and accepts it only when the scheme is rtmp or rtmps
 * and both host and path are non-empty.
 */
package app.uri

import android.net.Uri
import app.api.ApiService

class RtmpUriValidator(
    private val uriParser: ApiService
) {

    suspend fun checkRtmpUrl(input: String): Boolean = isRtmpUri(uriParser.parseUri(input))

    /**
     * The regex must match the whole scheme, so "rtmpx" fails, and a null scheme is tested as an
     * empty string, which also fails.
     */
    private fun isRtmpUri(uri: Uri): Boolean = uri.run {
        "rtmp|rtmps".toRegex().matches(scheme ?: "") && host.orEmpty().isNotEmpty() && path.orEmpty().isNotEmpty()
    }

    companion object
}
