/*
 * Maps YoutubeLivestreamBroadcastDto to and from a JSON object and keeps only its id string.
 * fromJson scans every key, stores id when it sees it and skips the rest. It then throws if id was
 * null or never appeared. toJson emits a single id key and refuses a null value.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeLivestreamBroadcastDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YoutubeLivestreamBroadcastDto>() {

    /**
     * The only known name is id at index 0, so selectName returns -1 for every other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): YoutubeLivestreamBroadcastDto {
        var id: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit "id":null fails here as an unexpected null, which is a
                        // different error from a missing key.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                -1 -> {
                    // Every other key is skipped whole, including any nested content, so extra
                    // fields in a response do not affect the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An empty object {} reaches this point with id still null and fails as a missing
        // property.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        return YoutubeLivestreamBroadcastDto(id)
    }

    override fun toJson(
        writer: JsonWriter,
        value: YoutubeLivestreamBroadcastDto?
    ) {
        // Writing JSON null requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(YoutubeLivestreamBroadcastDto)"
}
