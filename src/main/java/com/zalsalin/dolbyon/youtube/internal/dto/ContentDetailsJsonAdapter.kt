/*
 * Turns ContentDetails into a JSON object and back with Moshi's streaming API. A String adapter
 * reads latencyPreference, and a boolean adapter serves both flags. fromJson gathers the values in
 * nullable locals and builds the object only once the whole object has been read, so each field
 * must be present and non-null. toJson writes the three keys in a fixed order.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContentDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentDetails>() {
  /**
   * The position of each name here is the number that selectName returns, and those numbers drive
   * the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latencyPreference",
      "enableAutoStart", "enableAutoStop")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "latencyPreference")

  /**
   * Built for the primitive boolean type and shared by enableAutoStart and enableAutoStop.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enableAutoStart")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(")
      append("ContentDetails")
      append(')')
  }

  override fun fromJson(reader: JsonReader): ContentDetails {
    var latencyPreference: String? = null
    var enableAutoStart: Boolean? = null
    var enableAutoStop: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branches follow the order in options; a key that is not listed gives -1 and is skipped,
      // and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> latencyPreference = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("latencyPreference", "latencyPreference", reader)
        1 -> enableAutoStart = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("enableAutoStart", "enableAutoStart", reader)
        2 -> enableAutoStop = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("enableAutoStop", "enableAutoStop", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field has a default, so an input such as
    // {"latencyPreference":"low","enableAutoStart":true} throws here for enableAutoStop.
    return ContentDetails(
        latencyPreference = latencyPreference ?:
            throw Util.missingProperty("latencyPreference", "latencyPreference", reader),
        enableAutoStart = enableAutoStart ?:
            throw Util.missingProperty("enableAutoStart", "enableAutoStart", reader),
        enableAutoStop = enableAutoStop ?:
            throw Util.missingProperty("enableAutoStop", "enableAutoStop", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentDetails?) {
    // A null value is refused; to write JSON null, wrap the adapter with nullSafe() first.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latencyPreference")
    stringAdapter.toJson(writer, value_.latencyPreference)
    writer.name("enableAutoStart")
    booleanAdapter.toJson(writer, value_.enableAutoStart)
    writer.name("enableAutoStop")
    booleanAdapter.toJson(writer, value_.enableAutoStop)
    writer.endObject()
  }
}
