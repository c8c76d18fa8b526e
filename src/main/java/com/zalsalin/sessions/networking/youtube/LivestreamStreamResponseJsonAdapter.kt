/*
 * Converts a JSON object with "id" and "cdn" members to a LivestreamStreamResponse and back. The
 * id goes through Moshi's String adapter and the cdn object through the adapter for
 * YoutubeCDNResponse. Both are gathered in any order and checked only after the object is closed,
 * so unknown members never stop parsing.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LivestreamStreamResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LivestreamStreamResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cdn")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val cdnAdapter: JsonAdapter<YoutubeCDNResponse> =
        moshi.adapter(YoutubeCDNResponse::class.java, emptySet(), "cdn")

    override fun fromJson(reader: JsonReader): LivestreamStreamResponse {
        var id: String? = null
        var cdn: YoutubeCDNResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch 0 is "id" and branch 1 is "cdn", matching their order in options; any other
            // name gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                // When "cdn" appears twice, the later object replaces the earlier one, but a null
                // at either place throws.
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
        // Each missing key throws its own JsonDataException; "id" is checked first, so if both are
        // absent, only "id" is reported.
        return LivestreamStreamResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            cdn = cdn ?: throw Util.missingProperty("cdn", "cdn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LivestreamStreamResponse?) {
        // Without a nullSafe() wrapper, a null value ends in this NullPointerException.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("cdn")
        cdnAdapter.toJson(writer, value.cdn)
        writer.endObject()
    }

    /**
     * 46 is the exact length: 21 for the prefix, 24 for the type name and one for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("LivestreamStreamResponse").append(')')
    }
}
