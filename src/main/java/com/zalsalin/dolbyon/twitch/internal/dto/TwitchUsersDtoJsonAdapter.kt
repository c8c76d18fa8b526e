/*
 * Reads and writes a TwitchUsersDto as a JSON object whose "data" field holds a list of
 * TwitchUserDto. The list itself is handled by a Moshi list adapter built once in the constructor.
 * fromJson walks the object's fields, skips any it does not know, and requires "data" to be
 * present and non-null. toJson rejects a null value and writes only the "data" field.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TwitchUsersDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwitchUsersDto>() {
    /**
     * selectName returns the index of "data" in this table, so a match gives 0, the branch below;
     * unknown names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val usersAdapter: JsonAdapter<List<TwitchUserDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TwitchUserDto::class.java), emptySet(), "users"
    )

    override fun fromJson(reader: JsonReader): TwitchUsersDto {
        var users: List<TwitchUserDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    users = usersAdapter.fromJson(reader)
                    // A JSON null for "data" fails here with an unexpected-null error, not the
                    // missing-property error below.
                    if (users == null) {
                        throw Util.unexpectedNull(
                            "users", "data", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Reached when "data" never appeared; if it appeared twice, the later value replaced the
        // earlier one.
        if (users == null) {
            throw Util.missingProperty("users", "data", reader)
        }
        return TwitchUsersDto(
            users = users
        )
    }

    override fun toJson(writer: JsonWriter, value_: TwitchUsersDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        usersAdapter.toJson(writer, value_.users)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TwitchUsersDto").append(')')
    }
}
