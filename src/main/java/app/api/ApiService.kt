package app.api

import android.net.Uri

/**
 * Parses the stream addresses the live stream setup builds.
 */
interface ApiService {
    fun parseUri(uriString: String): Uri
}

class ApiServiceImpl : ApiService {
    override fun parseUri(uriString: String): Uri = Uri.parse(uriString)
}
