/*
 * Reads and writes YoutubeStreamSnippet as a JSON object holding title and description strings. A
 * single String adapter obtained from Moshi serves both fields. fromJson fills the two fields in
 * whatever order their keys arrive, skips other keys, and throws when either is null or missing.
 * toJson writes title and then description, and rejects a null value.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeStreamSnippetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YoutubeStreamSnippet>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description")

    /**
     * This adapter is requested once under the name title but is reused for description, since
     * both fields share the String type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): YoutubeStreamSnippet {
        var title: String? = null
        var description: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, each match overwrites the earlier value, so the last title or
                // description in the object wins.
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Both checks run after endObject. For example, {"title":"t"} passes the first check and
        // fails on description.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }

        return YoutubeStreamSnippet(
            title = title,
            description = description
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: YoutubeStreamSnippet?
    ) {
        // A null value is refused here, so writing JSON null requires wrapping this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(YoutubeStreamSnippet)"
}
