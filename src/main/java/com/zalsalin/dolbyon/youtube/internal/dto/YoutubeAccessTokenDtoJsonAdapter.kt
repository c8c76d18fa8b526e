/*
 * Turns YoutubeAccessTokenDto into a JSON object and back with Moshi's streaming API, matching
 * snake_case keys by their index in options. Three adapters split the work: a non-null String
 * adapter for access_token, a boxed Int adapter for expires_in, and a nullable String adapter for
 * the four optional string keys. Only access_token is checked while reading; the other keys are
 * taken as they come, so a null and a missing key give the same result. Writing names all six keys
 * in a fixed order.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeAccessTokenDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<YoutubeAccessTokenDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "refresh_token", "scope", "token_type", "id_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * Uses the boxed Int type, so expires_in may be JSON null and comes back as a null expiresIn.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "expiresIn")

  /**
   * Shared by refresh_token, scope, token_type and id_token, each of which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "refreshToken")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(")
      append("YoutubeAccessTokenDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): YoutubeAccessTokenDto {
    var accessToken: String? = null
    var expiresIn: Int? = null
    var refreshToken: String? = null
    var scope: String? = null
    var tokenType: String? = null
    var idToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accessToken", "access_token", reader)
        // Optional keys take whatever the adapter returns, null included, with no check; only
        // index 0 is checked for null.
        1 -> expiresIn = integerAdapter.fromJson(reader)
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
    // Only a missing access_token throws here; for example, {"access_token":"x"} gives an object
    // whose other five fields are null.
    return YoutubeAccessTokenDto(
        accessToken = accessToken ?:
            throw Util.missingProperty("accessToken", "access_token", reader),
        expiresIn = expiresIn,
        refreshToken = refreshToken,
        scope = scope,
        tokenType = tokenType,
        idToken = idToken
    )
  }

  override fun toJson(writer: JsonWriter, value_: YoutubeAccessTokenDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    // Each key is named here; whether a null value shows up in the output depends on the writer's
    // serializeNulls setting.
    integerAdapter.toJson(writer, value_.expiresIn)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value_.tokenType)
    writer.name("id_token")
    nullableStringAdapter.toJson(writer, value_.idToken)
    writer.endObject()
  }
}
