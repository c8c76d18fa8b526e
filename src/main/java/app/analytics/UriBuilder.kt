package app.analytics

import android.net.Uri

/**
 * Builds a link from a base address and query parameters, each value encoded once.
 */
class UriBuilder {
    fun build(base: String, parameters: Map<String, String>): String =
        parameters.entries.fold(Uri.parse(base).buildUpon()) { builder, (name, value) ->
            builder.appendQueryParameter(name, value)
        }.build().toString()
}
