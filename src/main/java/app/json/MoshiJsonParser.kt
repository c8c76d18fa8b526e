/*
 * Parses JSON through a Moshi adapter that is built for the requested class on each call.
 */
package app.json

import com.squareup.moshi.Moshi

class MoshiJsonParser(private val moshi: Moshi) : JsonParser() {

    @Suppress("UNCHECKED_CAST")
    override fun <T> fromJson(input: String, adapterClass: Class<T>): T {
        return moshi.adapter(adapterClass).fromJson(input) as T
    }
}
