/*
 * Converts a JSON object with "snippet" and "cdn" members to a LiveStreamBody and back, passing
 * each member to its own adapter taken from the given Moshi. fromJson collects the members in any
 * order into local nullables and builds the body only once the object is closed; toJson writes the
 * two members in a fixed order.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveStreamBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LiveStreamBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("snippet", "cdn")

    private val snippetAdapter: JsonAdapter<YoutubeStreamSnippet> =
        moshi.adapter(YoutubeStreamSnippet::class.java, emptySet(), "snippet")

    private val cdnAdapter: JsonAdapter<YoutubeCDN> =
        moshi.adapter(YoutubeCDN::class.java, emptySet(), "cdn")

    override fun fromJson(reader: JsonReader): LiveStreamBody {
        var snippet: YoutubeStreamSnippet? = null
        var cdn: YoutubeCDN? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Position in options decides the branch: 0 is "snippet" and 1 is "cdn". A repeated
            // key overwrites the earlier value, and an explicit JSON null fails here at once.
            when (reader.selectName(options)) {
                0 -> {
                    snippet = snippetAdapter.fromJson(reader)
                    if (snippet == null) {
                        throw Util.unexpectedNull("snippet", "snippet", reader)
                    }
                }
                1 -> {
                    cdn = cdnAdapter.fromJson(reader)
                    if (cdn == null) {
                        throw Util.unexpectedNull("cdn", "cdn", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input throws a JsonDataException that names the missing property.
        return LiveStreamBody(
            snippet = snippet ?: throw Util.missingProperty("snippet", "snippet", reader),
            cdn = cdn ?: throw Util.missingProperty("cdn", "cdn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveStreamBody?) {
        // Null is rejected rather than written as JSON null; a caller that needs null output wraps
        // this adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("snippet")
        snippetAdapter.toJson(writer, value.snippet)
        writer.name("cdn")
        cdnAdapter.toJson(writer, value.cdn)
        writer.endObject()

    }

    /**
     * Capacity 36 is the exact length: 21 characters of "GeneratedJsonAdapter(", 14 of
     * "LiveStreamBody" and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LiveStreamBody").append(')')
    }
}
