/*
 * Reads and writes AccessTokenResponse as JSON through Moshi, mapping its six snake_case keys to
 * the Kotlin properties. fromJson walks the object once. It matches each key by its index in the
 * options table and hands the value to one of three child adapters, which are obtained from the
 * Moshi instance at construction. Each field is held in a nullable local until the object closes,
 * and only then are the required fields checked. toJson emits every key in a fixed order, whether
 * or not its value is null.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AccessTokenResponse>() {
    /**
     * Key order here fixes the indices that selectName returns, so the when branches in fromJson
     * must stay in step with it.
     */
    private val options = JsonReader.Options.of("access_token", "expires_in", "refresh_token",
            "scope", "token_type", "id_token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "expiresIn")
    /**
     * This differs from stringAdapter only in its declared Kotlin type; what lets null through is
     * the missing ?: throw at its call sites.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "refreshToken")

    override fun toString(): String = "GeneratedJsonAdapter(AccessTokenResponse)"

    override fun fromJson(reader: JsonReader): AccessTokenResponse {
        var accessToken: String? = null
        var expiresIn: Int? = null
        var refreshToken: String? = null
        var scope: String? = null
        var tokenType: String? = null
        var idToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unlisted keys return -1 and are skipped; a key seen twice overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                1 -> expiresIn = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                // Optional fields accept JSON null and simply stay null when absent.
                2 -> refreshToken = nullableStringAdapter.fromJson(reader)
                3 -> scope = nullableStringAdapter.fromJson(reader)
                4 -> tokenType = nullableStringAdapter.fromJson(reader)
                5 -> idToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"access_token":"a","expires_in":3600} builds a response with the four
        // optional fields null, while dropping expires_in throws missingProperty here.
        return AccessTokenResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken",
                        "access_token", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in",
                        reader),
                refreshToken = refreshToken,
                scope = scope,
                tokenType = tokenType,
                idToken = idToken
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expires_in")
        intAdapter.toJson(writer, value.expiresIn)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value.scope)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value.tokenType)
        writer.name("id_token")
        nullableStringAdapter.toJson(writer, value.idToken)
        writer.endObject()
    }
}
