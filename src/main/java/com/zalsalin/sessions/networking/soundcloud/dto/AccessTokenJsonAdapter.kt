/*
 * Converts AccessToken to and from JSON with Moshi's streaming reader and writer. fromJson reads
 * one object and matches each key against a fixed option table. Values go through a shared String
 * adapter, and unknown keys are skipped. A null or absent required field raises an error naming
 * both the Kotlin property and the JSON key. toJson writes the same two keys in a fixed order.
 */
package com.zalsalin.sessions.networking.soundcloud.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessTokenJsonAdapter(moshi: Moshi) : JsonAdapter<AccessToken>() {
    /**
     * The index order here drives the when branches below: 0 is access_token and 1 is
     * refresh_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "accessToken")
    override fun fromJson(reader: JsonReader): AccessToken {
        reader.beginObject()
        var accessToken: String? = null
        var refreshToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                -1 -> {
                    // An unmatched key yields -1, and both its name and its value must be consumed
                    // so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object is read, so key order in the input does
        // not matter, and a repeated key keeps its last value.
        return AccessToken(accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader), refreshToken
                ?: throw Util.missingProperty("refreshToken", "refresh_token", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AccessToken?) {
        // This adapter handles only non-null values; a null must be handled by a nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccessToken)"
    }
}
