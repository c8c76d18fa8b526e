/*
 * Moshi adapter between a JSON object with a data array and TwitchStreamKeysDto. The list adapter
 * is requested from Moshi for List<TwitchStreamKeyDto>, so each array element is decoded by the
 * adapter Moshi holds for TwitchStreamKeyDto, and one bad element fails the whole parse.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TwitchStreamKeysDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwitchStreamKeysDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * The parameterized type keeps the element type, which a plain List class would lose.
     */
    private val streamKeysAdapter: JsonAdapter<List<TwitchStreamKeyDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TwitchStreamKeyDto::class.java),
        emptySet(), "streamKeys")

    override fun toString(): String = "GeneratedJsonAdapter(" + "TwitchStreamKeysDto" + ")"

    override fun fromJson(reader: JsonReader): TwitchStreamKeysDto {
        var streamKeys: List<TwitchStreamKeyDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list, but data: null throws.
                0 -> streamKeys = streamKeysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamKeys", "data",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing data key throws, so a returned DTO always has a non-null list.
        return TwitchStreamKeysDto(
                streamKeys = streamKeys ?: throw Util.missingProperty("streamKeys", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TwitchStreamKeysDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        streamKeysAdapter.toJson(writer, value_.streamKeys)
        writer.endObject()
    }
}
