/*
 * Moshi adapter that turns a JSON object into TwitchStreamKeyDto and back. fromJson walks every
 * field, keeps only stream_key and skips any other name together with its value, so extra fields
 * in a response do not fail parsing.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwitchStreamKeyDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwitchStreamKeyDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stream_key")
    private val streamKeyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "streamKey")

    override fun toString(): String = "GeneratedJsonAdapter(" + "TwitchStreamKeyDto" + ")"

    override fun fromJson(reader: JsonReader): TwitchStreamKeyDto {
        var streamKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for stream_key throws a JsonDataException instead of building
                // the object; a repeated key overwrites the earlier value.
                0 -> streamKey = streamKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamKey", "stream_key",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If streamKey is still null here, the key was absent, and that also throws.
        return TwitchStreamKeyDto(
                streamKey = streamKey ?: throw Util.missingProperty("streamKey", "stream_key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TwitchStreamKeyDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output is always an object with exactly one name, stream_key.
        writer.beginObject()
        writer.name("stream_key")
        streamKeyAdapter.toJson(writer, value_.streamKey)
        writer.endObject()
    }
}
