/*
 * Turns BroadcastSnippet into a JSON object and back with Moshi's streaming reader and writer. One
 * String adapter, taken from the given Moshi, handles all three fields. Reading stores each field
 * in a nullable local and builds the object only after the closing brace is consumed, so a null or
 * missing key fails with an error that names the field.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BroadcastSnippetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BroadcastSnippet>() {
  /**
   * The order of these names sets the branch numbers in fromJson: 0 is scheduledStartTime, 1 is
   * title and 2 is description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scheduledStartTime",
      "title", "description")

  /**
   * All three fields share this adapter, since each of them is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "scheduledStartTime")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("BroadcastSnippet")
      append(')')
  }

  override fun fromJson(reader: JsonReader): BroadcastSnippet {
    var scheduledStartTime: String? = null
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is not in options, so the key and its value are skipped and
      // extra JSON keys are ignored; if a key repeats, its last value wins.
      when (reader.selectName(options)) {
        0 -> scheduledStartTime = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledStartTime", "scheduledStartTime", reader)
        1 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        2 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field still null here was never in the object; for example,
    // {"title":"a","description":"b"} throws for scheduledStartTime.
    return BroadcastSnippet(
        scheduledStartTime = scheduledStartTime ?:
            throw Util.missingProperty("scheduledStartTime", "scheduledStartTime", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BroadcastSnippet?) {
    if (value_ == null) {
      // A null value is refused here rather than written as JSON null; otherwise all three keys
      // are written in a fixed order.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheduledStartTime")
    stringAdapter.toJson(writer, value_.scheduledStartTime)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
