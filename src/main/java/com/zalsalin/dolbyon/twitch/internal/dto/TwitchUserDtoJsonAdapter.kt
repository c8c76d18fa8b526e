/*
 * Moshi adapter between a JSON user object and TwitchUserDto. fromJson accepts fields in any
 * order, matches each name against the options table, stores the value in a local variable and
 * builds the DTO only once the object ends; unknown names are skipped. Three field adapters serve
 * the eleven properties: a strict one for id, a nullable one for the nine text fields and a
 * nullable integer one for view_count.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwitchUserDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwitchUserDto>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 10 must keep the same order; inserting a name in the middle would shift every later
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "login", "display_name",
        "type", "broadcaster_type", "description", "profile_image_url", "offline_image_url",
        "view_count", "email", "created_at")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "login")
    /**
     * javaObjectType requests the boxed Integer, which can hold null; a fractional number in
     * view_count, such as 1.5, makes the read fail.
     */
    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "viewCount")

    override fun toString(): String = "GeneratedJsonAdapter(" + "TwitchUserDto" + ")"

    override fun fromJson(reader: JsonReader): TwitchUserDto {
        var id: String? = null
        var login: String? = null
        var displayName: String? = null
        var type: String? = null
        var broadcasterType: String? = null
        var description: String? = null
        var profileImageUrl: String? = null
        var offlineImageUrl: String? = null
        var viewCount: Int? = null
        var email: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only id rejects JSON null: {"id": null} throws here, while {"login": null} just
                // leaves login null.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> login = nullableStringAdapter.fromJson(reader)
                2 -> displayName = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> broadcasterType = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
                7 -> offlineImageUrl = nullableStringAdapter.fromJson(reader)
                8 -> viewCount = nullableIntegerAdapter.fromJson(reader)
                9 -> email = nullableStringAdapter.fromJson(reader)
                10 -> createdAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader positioned at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only id is checked for absence, so an object such as {"id": "7"} yields a DTO whose
        // other ten fields are null.
        return TwitchUserDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                login = login,
                displayName = displayName,
                type = type,
                broadcasterType = broadcasterType,
                description = description,
                profileImageUrl = profileImageUrl,
                offlineImageUrl = offlineImageUrl,
                viewCount = viewCount,
                email = email,
                createdAt = createdAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: TwitchUserDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven names are written; whether null fields come out as JSON null or are dropped
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("login")
        nullableStringAdapter.toJson(writer, value_.login)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("broadcaster_type")
        nullableStringAdapter.toJson(writer, value_.broadcasterType)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("profile_image_url")
        nullableStringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("offline_image_url")
        nullableStringAdapter.toJson(writer, value_.offlineImageUrl)
        writer.name("view_count")
        nullableIntegerAdapter.toJson(writer, value_.viewCount)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
