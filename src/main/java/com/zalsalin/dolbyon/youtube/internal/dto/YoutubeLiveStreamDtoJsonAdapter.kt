/*
 * Converts YoutubeLiveStreamDto to and from a JSON object with the keys id and cdn. fromJson
 * requires id to be a non-null string. It leaves cdn null when that key is missing or holds JSON
 * null, and skips any other key. toJson writes both keys in order and rejects a null value.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeLiveStreamDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YoutubeLiveStreamDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "cdn")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val cdnAdapter: JsonAdapter<YoutubeCdnDto?> =
        moshi.adapter(YoutubeCdnDto::class.java, emptySet(), "cdn")

    override fun fromJson(reader: JsonReader): YoutubeLiveStreamDto {
        var id: String? = null
        var cdn: YoutubeCdnDto? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    // Unlike id, cdn has no null check, so a JSON null here is kept:
                    // {"id":"a","cdn":null} yields cdn == null.
                    cdn = cdnAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Only id is required, so an object holding just cdn fails here, after the object has been
        // fully read.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        return YoutubeLiveStreamDto(
            id = id,
            cdn = cdn
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: YoutubeLiveStreamDto?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("cdn")
        // The cdn key is emitted even when value.cdn is null, and writing that value is left to
        // cdnAdapter.
        cdnAdapter.toJson(writer, value.cdn)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(YoutubeLiveStreamDto)"
}
