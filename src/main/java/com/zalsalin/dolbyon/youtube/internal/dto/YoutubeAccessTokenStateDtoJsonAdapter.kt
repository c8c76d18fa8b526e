/*
 * Converts YoutubeAccessTokenStateDto to and from JSON with Moshi's streaming reader and writer.
 * Field names are matched against a prebuilt options table. Each value is handed to a nullable Int
 * or String adapter taken from the Moshi instance at construction. Reading accepts missing and
 * unknown keys, and any absent field stays null.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class YoutubeAccessTokenStateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeAccessTokenStateDto>() {
    /**
     * The position of each name here is the index selectName returns, so 0 means expires_in and 1
     * means error in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expires_in", "error")

    private val expiresInAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

    private val errorAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): YoutubeAccessTokenStateDto {
        reader.beginObject()
        var expiresIn: Int? = null
        var error: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and a missing key both leave expiresIn null; if the key appears
                // twice, the later value overwrites the earlier one.
                0 -> expiresIn = expiresInAdapter.fromJson(reader)
                1 -> error = errorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields in the reply
                    // don't stop parsing and the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YoutubeAccessTokenStateDto(
            expiresIn = expiresIn,
            error = error,
        )
    }

    /**
     * A null DTO is rejected rather than written; both keys are then written in the fixed order
     * expires_in, error.
     */
    override fun toJson(writer: JsonWriter, value_: YoutubeAccessTokenStateDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("expires_in")
        expiresInAdapter.toJson(writer, value_.expiresIn)
        writer.name("error")
        errorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming YoutubeAccessTokenStateDto.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("YoutubeAccessTokenStateDto").append(')')
    }
}
