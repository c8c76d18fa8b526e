/*
 * Converts IngestionInfo to and from a JSON object whose keys are streamName and ingestionAddress,
 * both required strings. A single String adapter from Moshi serves both fields. While scanning
 * keys, fromJson collects values into nullable locals and skips any unknown key along with its
 * value. Only after the closing brace does it check that both fields were present. toJson writes
 * both keys in a fixed order.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IngestionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<IngestionInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("streamName", "ingestionAddress")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "streamName"
    )

    override fun toString(): String = "GeneratedJsonAdapter(IngestionInfo)"

    override fun fromJson(reader: JsonReader): IngestionInfo {
        var streamName: String? = null
        var ingestionAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 or 1 follows the order passed to Options.of, and -1 means the key was not
            // listed.
            when (reader.selectName(options)) {
                0 -> streamName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("streamName", "streamName", reader)
                1 -> ingestionAddress = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "ingestionAddress", "ingestionAddress",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is present but null fails earlier with unexpectedNull; a key never seen fails
        // here with missingProperty.
        return IngestionInfo(
            streamName = streamName ?: throw Util.missingProperty(
                "streamName",
                "streamName", reader
            ),
            ingestionAddress = ingestionAddress ?: throw Util.missingProperty(
                "ingestionAddress", "ingestionAddress",
                reader
            )
        )
    }

    /**
     * Throws on a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: IngestionInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamName")
        stringAdapter.toJson(writer, value.streamName)
        writer.name("ingestionAddress")
        stringAdapter.toJson(writer, value.ingestionAddress)
        writer.endObject()
    }
}
