/*
 * Reads and writes YoutubeIngestionInfoDto, with one nullable String adapter shared between
 * streamName and ingestionAddress. Both fields are optional, so missing keys, unknown keys and an
 * empty object all still produce a DTO, with any absent field left null.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class YoutubeIngestionInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeIngestionInfoDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("streamName", "ingestionAddress")

    /**
     * streamName is only the field name passed with the lookup; ingestionAddress is read and
     * written through this same instance.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "streamName")

    override fun fromJson(reader: JsonReader): YoutubeIngestionInfoDto {
        reader.beginObject()
        var streamName: String? = null
        var ingestionAddress: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> streamName = stringAdapter.fromJson(reader)
                // Duplicate keys overwrite, so a streamName that appears twice keeps the second
                // value.
                1 -> ingestionAddress = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so the loop moves on to the next
                    // key without failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YoutubeIngestionInfoDto(
            streamName = streamName,
            ingestionAddress = ingestionAddress,
        )
    }

    /**
     * A null DTO throws; otherwise streamName is written before ingestionAddress.
     */
    override fun toJson(writer: JsonWriter, value_: YoutubeIngestionInfoDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("streamName")
        stringAdapter.toJson(writer, value_.streamName)
        writer.name("ingestionAddress")
        stringAdapter.toJson(writer, value_.ingestionAddress)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming YoutubeIngestionInfoDto.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("YoutubeIngestionInfoDto").append(')')
    }
}
