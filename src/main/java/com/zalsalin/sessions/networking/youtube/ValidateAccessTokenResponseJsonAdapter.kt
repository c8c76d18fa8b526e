/*
 * Converts a JSON object with optional "expires_in" and "error" members to a
 * ValidateAccessTokenResponse and back. Unlike the other adapters here, nothing is required: a
 * member that is missing or null leaves its field null, and the response is always built once the
 * object closes.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidateAccessTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateAccessTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("expires_in", "error")

    /**
     * The boxed Integer type makes a nullable adapter, so an expires_in of null gives a null Int
     * rather than a failure.
     */
    private val expiresInAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

    private val errorAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): ValidateAccessTokenResponse {
        var expiresIn: Int? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // No null checks follow these reads, and a repeated key simply replaces the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    expiresIn = expiresInAdapter.fromJson(reader)
                }
                1 -> {
                    error = errorAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are missing, for example with an empty object, both fields come back
        // null.
        return ValidateAccessTokenResponse(
            expiresIn = expiresIn,
            error = error
        )
    }

    /**
     * Both names are always written; a null field goes through its adapter as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ValidateAccessTokenResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("expires_in")
        expiresInAdapter.toJson(writer, value.expiresIn)
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    /**
     * 49 characters: 21 for the prefix, 27 for the type name and one for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ValidateAccessTokenResponse").append(')')
    }
}
