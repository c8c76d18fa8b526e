/*
 * Reads and writes YoutubeContentDetails as a JSON object with one string key, latencyPreference,
 * and two boolean keys, enableAutoStart and enableAutoStop. Each type has its own adapter, taken
 * from Moshi when this adapter is built. Values sit in nullable locals while the object is
 * scanned, and the data class is made only after endObject. Missing or null values raise errors
 * through Util; toJson writes the keys in fixed order.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YoutubeContentDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeContentDetails>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "latencyPreference", "enableAutoStart",
        "enableAutoStop"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "latencyPreference"
    )

    /**
     * javaPrimitiveType requests the adapter for primitive boolean; the boxed Boolean? locals
     * below stay null until their key is read, which is how an absent flag is told apart from
     * false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "enableAutoStart"
    )

    override fun fromJson(reader: JsonReader): YoutubeContentDetails {
        var latencyPreference: String? = null
        var enableAutoStart: Boolean? = null
        var enableAutoStop: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> latencyPreference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "latencyPreference", "latencyPreference", reader
                    )
                // A JSON null for a flag fails rather than becoming false.
                1 -> enableAutoStart = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "enableAutoStart", "enableAutoStart", reader
                    )
                2 -> enableAutoStop = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "enableAutoStop", "enableAutoStop", reader
                    )
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: {"latencyPreference":"low","enableAutoStart":true} passes the first two checks
        // and fails naming enableAutoStop.
        return YoutubeContentDetails(
            latencyPreference = latencyPreference
                ?: throw Util.missingProperty("latencyPreference", "latencyPreference", reader),
            enableAutoStart = enableAutoStart
                ?: throw Util.missingProperty("enableAutoStart", "enableAutoStart", reader),
            enableAutoStop = enableAutoStop
                ?: throw Util.missingProperty("enableAutoStop", "enableAutoStop", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YoutubeContentDetails?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("latencyPreference")
        stringAdapter.toJson(writer, value.latencyPreference)
        writer.name("enableAutoStart")
        booleanAdapter.toJson(writer, value.enableAutoStart)
        writer.name("enableAutoStop")
        booleanAdapter.toJson(writer, value.enableAutoStop)
        writer.endObject()
    }

    /**
     * 43 = 21 prefix characters + 21 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("YoutubeContentDetails").append(')')
    }
}
