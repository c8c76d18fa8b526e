/*
 * Maps the single ingestionInfo key of a JSON object to YoutubeCdnDto and back, handing the nested
 * value to the YoutubeIngestionInfoDto adapter from Moshi. Every other key is skipped, so an empty
 * object {} parses to a DTO whose ingestionInfo is null.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class YoutubeCdnDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeCdnDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ingestionInfo")

    /**
     * The nullable type matches the optional field, and no null check follows the read in
     * fromJson.
     */
    private val ingestionInfoAdapter: JsonAdapter<YoutubeIngestionInfoDto?> =
        moshi.adapter(YoutubeIngestionInfoDto::class.java, emptySet(), "ingestionInfo")

    override fun fromJson(reader: JsonReader): YoutubeCdnDto {
        reader.beginObject()
        var ingestionInfo: YoutubeIngestionInfoDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value overwrites the earlier one.
                0 -> ingestionInfo = ingestionInfoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YoutubeCdnDto(
            ingestionInfo = ingestionInfo,
        )
    }

    /**
     * A null argument throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: YoutubeCdnDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("ingestionInfo")
        ingestionInfoAdapter.toJson(writer, value_.ingestionInfo)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "YoutubeCdnDto" + ')'
}
