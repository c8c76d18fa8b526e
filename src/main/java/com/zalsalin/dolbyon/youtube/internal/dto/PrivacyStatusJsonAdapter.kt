/*
 * Turns PrivacyStatus into a one-key JSON object and back with Moshi's streaming API. Reading
 * keeps only privacyStatus and skips every other key. The value must be a non-null string, and the
 * key must appear, or fromJson throws an error naming the field. Writing refuses a null object.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PrivacyStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivacyStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("privacyStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "privacyStatus")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("PrivacyStatus")
      append(')')
  }

  override fun fromJson(reader: JsonReader): PrivacyStatus {
    var privacyStatus: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the only listed key; with any other key selectName gives -1, so that key and
      // its value are dropped.
      when (reader.selectName(options)) {
        0 -> privacyStatus = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("privacyStatus", "privacyStatus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"other":1} reaches this point with privacyStatus still null, so
    // missingProperty throws.
    return PrivacyStatus(
        privacyStatus = privacyStatus ?:
            throw Util.missingProperty("privacyStatus", "privacyStatus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivacyStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("privacyStatus")
    stringAdapter.toJson(writer, value_.privacyStatus)
    writer.endObject()
  }
}
