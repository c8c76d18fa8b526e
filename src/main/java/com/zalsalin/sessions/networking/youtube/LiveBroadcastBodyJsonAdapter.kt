/*
 * Maps LiveBroadcastBody to and from a JSON object holding three nested objects. At construction,
 * Moshi resolves a child adapter for each of YoutubeBroadcastSnippet, PrivacyStatus and
 * YoutubeContentDetails. fromJson scans the keys once, lets each child adapter consume its whole
 * nested value, and skips unknown keys. After the closing brace it requires all three fields.
 * toJson writes the three keys in a fixed order, recursing into the child adapters.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveBroadcastBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LiveBroadcastBody>() {
    /**
     * Position in this list is the index selectName returns, and the when branches in fromJson
     * rely on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("snippet", "status", "contentDetails")
    private val snippetAdapter: JsonAdapter<YoutubeBroadcastSnippet> = moshi.adapter(
        YoutubeBroadcastSnippet::class.java,
        emptySet(), "snippet"
    )
    private val statusAdapter: JsonAdapter<PrivacyStatus> = moshi.adapter(
        PrivacyStatus::class.java,
        emptySet(), "status"
    )
    private val contentDetailsAdapter: JsonAdapter<YoutubeContentDetails> = moshi.adapter(
            YoutubeContentDetails::class.java, emptySet(), "contentDetails")

    override fun toString(): String = "GeneratedJsonAdapter(LiveBroadcastBody)"

    override fun fromJson(reader: JsonReader): LiveBroadcastBody {
        var snippet: YoutubeBroadcastSnippet? = null
        var status: PrivacyStatus? = null
        var contentDetails: YoutubeContentDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch hands the reader, positioned at the nested value, to a child adapter,
            // which must consume that value fully before the loop reads the next key.
            when (reader.selectName(options)) {
                0 -> snippet = snippetAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("snippet", "snippet", reader)
                1 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                2 -> contentDetails = contentDetailsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentDetails", "contentDetails", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with snippet and status but no contentDetails reaches this point
        // and throws missingProperty for contentDetails.
        return LiveBroadcastBody(
                snippet = snippet
                        ?: throw Util.missingProperty("snippet", "snippet", reader),
                status = status
                        ?: throw Util.missingProperty("status", "status", reader),
                contentDetails = contentDetails
                        ?: throw Util.missingProperty("contentDetails", "contentDetails", reader)
        )
    }

    /**
     * Throws on null input; each nested value is written by its child adapter right after its name
     * call.
     */
    override fun toJson(writer: JsonWriter, value: LiveBroadcastBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snippet")
        snippetAdapter.toJson(writer, value.snippet)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("contentDetails")
        contentDetailsAdapter.toJson(writer, value.contentDetails)
        writer.endObject()
    }
}
