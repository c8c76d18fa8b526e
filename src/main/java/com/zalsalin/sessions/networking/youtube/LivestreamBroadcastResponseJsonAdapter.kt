/*
 * Converts a JSON object to a LivestreamBroadcastResponse and back; only "id" is read, and every
 * other member is skipped. The id goes through Moshi's String adapter, and the response is built
 * after the object is closed.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LivestreamBroadcastResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LivestreamBroadcastResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): LivestreamBroadcastResponse {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 for "id" and -1 for any other name, which is left unread.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null for "id" fails at this point, before the rest of the object
                        // is read.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name has to be skipped before its value, or the reader would
                    // be out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "id" throws here, so a returned response always holds a non-null id.
        return LivestreamBroadcastResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }


    override fun toJson(writer: JsonWriter, value: LivestreamBroadcastResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * 49 characters is 21 for the prefix, 27 for the type name and one for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LivestreamBroadcastResponse").append(')')
    }
}
