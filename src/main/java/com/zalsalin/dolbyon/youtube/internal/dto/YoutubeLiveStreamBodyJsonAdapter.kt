/*
 * Reads and writes YoutubeLiveStreamBody as a JSON object keyed by snippet and cdn, handing each
 * value to an adapter that the Moshi instance supplies at construction. fromJson fills both fields
 * while scanning the object and skips any other key. It then rejects the input if either value was
 * JSON null or never appeared. toJson writes snippet before cdn and refuses a null value.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeLiveStreamBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YoutubeLiveStreamBody>() {

    /**
     * The key order here fixes the index that selectName returns: 0 for snippet, 1 for cdn and -1
     * for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("snippet", "cdn")

    private val snippetAdapter: JsonAdapter<YoutubeStreamSnippet> =
        moshi.adapter(YoutubeStreamSnippet::class.java, emptySet(), "snippet")

    private val cdnAdapter: JsonAdapter<YoutubeCdn> =
        moshi.adapter(YoutubeCdn::class.java, emptySet(), "cdn")

    override fun fromJson(reader: JsonReader): YoutubeLiveStreamBody {
        var snippet: YoutubeStreamSnippet? = null
        var cdn: YoutubeCdn? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    snippet = snippetAdapter.fromJson(reader)
                    if (snippet == null) {
                        // A snippet key that is present but null fails at once, before the rest of
                        // the object is read.
                        throw Util.unexpectedNull("snippet", "snippet", reader)
                    }
                }

                1 -> {
                    cdn = cdnAdapter.fromJson(reader)
                    if (cdn == null) {
                        throw Util.unexpectedNull("cdn", "cdn", reader)
                    }
                }

                -1 -> {
                    // An unknown key has its name and value consumed together so the loop can move
                    // on to the next key. For example, an extra id key in the input is simply
                    // dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // These checks run only after endObject, so a missing key is reported once the whole
        // object has been consumed. An object holding only cdn fails here on snippet.
        if (snippet == null) {
            throw Util.missingProperty("snippet", "snippet", reader)
        }
        if (cdn == null) {
            throw Util.missingProperty("cdn", "cdn", reader)
        }

        return YoutubeLiveStreamBody(
            snippet = snippet,
            cdn = cdn
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: YoutubeLiveStreamBody?
    ) {
        // A null value is refused rather than written as JSON null, so callers that need null
        // output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("snippet")
        snippetAdapter.toJson(writer, value.snippet)

        writer.name("cdn")
        cdnAdapter.toJson(writer, value.cdn)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(YoutubeLiveStreamBody)"
}
