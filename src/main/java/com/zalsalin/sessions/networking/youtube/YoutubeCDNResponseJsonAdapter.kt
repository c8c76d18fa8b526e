/*
 * Reads and writes YoutubeCDNResponse as a JSON object with the single key ingestionInfo, handing
 * the nested value to the IngestionInfo adapter that Moshi resolves when this adapter is built.
 * Other keys are skipped with their values, and the result is built only after the object closes.
 * toJson writes just that one key and refuses a null value.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YoutubeCDNResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeCDNResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ingestionInfo")

    private val ingestionInfoAdapter: JsonAdapter<IngestionInfo> = moshi.adapter(
        IngestionInfo::class.java,
        emptySet(), "ingestionInfo"
    )

    override fun fromJson(reader: JsonReader): YoutubeCDNResponse {
        var ingestionInfo: IngestionInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The nested adapter consumes the whole ingestionInfo value; a JSON null there is
                // rejected rather than stored.
                0 -> ingestionInfo = ingestionInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "ingestionInfo", "ingestionInfo", reader
                    )
                else -> {
                }
            }
        }
        reader.endObject()
        // An object without ingestionInfo, such as {}, fails here through Util.missingProperty.
        return YoutubeCDNResponse(
            ingestionInfo = ingestionInfo
                ?: throw Util.missingProperty("ingestionInfo", "ingestionInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YoutubeCDNResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ingestionInfo")
        ingestionInfoAdapter.toJson(writer, value.ingestionInfo)
        writer.endObject()
    }

    /**
     * 40 = 21 prefix characters + 18 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("YoutubeCDNResponse").append(')')
    }
}
