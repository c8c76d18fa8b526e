/*
 * Reads and writes YoutubeCDN as a JSON object whose three string keys, ingestionType, resolution
 * and frameRate, share one String adapter. fromJson fills nullable locals in any key order and
 * builds the object only after endObject, so a field is known missing only once the whole object
 * is read. toJson writes the keys in that fixed order and refuses a null value.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YoutubeCDNJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeCDN>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("ingestionType", "resolution", "frameRate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "ingestionType"
    )

    override fun fromJson(reader: JsonReader): YoutubeCDN {
        var ingestionType: String? = null
        var resolution: String? = null
        var frameRate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, which is
            // skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected rather than stored; a repeated key keeps the
                // last value.
                0 -> ingestionType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "ingestionType", "ingestionType", reader
                    )
                1 -> resolution = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resolution", "resolution", reader)
                2 -> frameRate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("frameRate", "frameRate", reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in declaration order, so an empty object {} fails naming
        // ingestionType.
        return YoutubeCDN(
            ingestionType = ingestionType
                ?: throw Util.missingProperty("ingestionType", "ingestionType", reader),
            resolution = resolution
                ?: throw Util.missingProperty("resolution", "resolution", reader),
            frameRate = frameRate
                ?: throw Util.missingProperty("frameRate", "frameRate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YoutubeCDN?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ingestionType")
        stringAdapter.toJson(writer, value.ingestionType)
        writer.name("resolution")
        stringAdapter.toJson(writer, value.resolution)
        writer.name("frameRate")
        stringAdapter.toJson(writer, value.frameRate)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact length: 21 for the prefix, 10 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("YoutubeCDN").append(')')
    }
}
