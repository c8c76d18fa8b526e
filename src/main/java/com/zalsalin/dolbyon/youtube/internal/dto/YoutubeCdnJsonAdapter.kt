/*
 * Converts YoutubeCdn to and from a JSON object with three required string keys. A single String
 * adapter from Moshi serves all three fields, because they share a type. fromJson collects the
 * values into nullable locals and rejects any explicit null at its key. After the object ends, it
 * rejects any key that never appeared. A YoutubeCdn is therefore built only when all three are
 * present, and unknown keys are ignored.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeCdnJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeCdn>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("ingestionType", "resolution", "frameRate")

    /**
     * ingestionType is only the field name passed along with the lookup; this same instance also
     * reads and writes resolution and frameRate.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ingestionType")

    override fun fromJson(reader: JsonReader): YoutubeCdn {
        var ingestionType: String? = null
        var resolution: String? = null
        var frameRate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"resolution":"1080p","x":1} selects index 1 for resolution and skips
            // x. After endObject it then throws on ingestionType, because that is the first
            // missing-key check.
            when (reader.selectName(options)) {
                0 -> {
                    ingestionType = stringAdapter.fromJson(reader)
                    if (ingestionType == null) {
                        throw Util.unexpectedNull("ingestionType", "ingestionType", reader)
                    }
                }
                1 -> {
                    resolution = stringAdapter.fromJson(reader)
                    if (resolution == null) {
                        throw Util.unexpectedNull("resolution", "resolution", reader)
                    }
                }
                2 -> {
                    frameRate = stringAdapter.fromJson(reader)
                    if (frameRate == null) {
                        throw Util.unexpectedNull("frameRate", "frameRate", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run in field order, so when several keys are missing, the error names the
        // first one checked.
        if (ingestionType == null) {
            throw Util.missingProperty("ingestionType", "ingestionType", reader)
        }
        if (resolution == null) {
            throw Util.missingProperty("resolution", "resolution", reader)
        }
        if (frameRate == null) {
            throw Util.missingProperty("frameRate", "frameRate", reader)
        }
        return YoutubeCdn(ingestionType, resolution, frameRate)
    }

    /**
     * A null argument throws; otherwise the keys are written in the fixed order ingestionType,
     * resolution, frameRate.
     */
    override fun toJson(writer: JsonWriter, value_: YoutubeCdn?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("ingestionType")
        stringAdapter.toJson(writer, value_.ingestionType)
        writer.name("resolution")
        stringAdapter.toJson(writer, value_.resolution)
        writer.name("frameRate")
        stringAdapter.toJson(writer, value_.frameRate)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("YoutubeCdn").append(')')
    }
}
