/*
 * Reads and writes YoutubeBroadcastBody as a JSON object, handing each nested object to an adapter
 * fetched from Moshi for BroadcastSnippet, PrivacyStatus or ContentDetails. fromJson enforces the
 * non-null fields in two stages. A key present with a JSON null fails at once. A key never seen
 * fails after the object closes. Unknown keys are skipped, and the constructor runs only once all
 * three values are known.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeBroadcastBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeBroadcastBody>() {
    /**
     * The position of each name in this list is the index selectName returns, so any reordering
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("snippet", "status", "contentDetails")

    private val snippetAdapter: JsonAdapter<BroadcastSnippet> =
        moshi.adapter(BroadcastSnippet::class.java, emptySet(), "snippet")

    private val statusAdapter: JsonAdapter<PrivacyStatus> =
        moshi.adapter(PrivacyStatus::class.java, emptySet(), "status")

    private val contentDetailsAdapter: JsonAdapter<ContentDetails> =
        moshi.adapter(ContentDetails::class.java, emptySet(), "contentDetails")

    override fun fromJson(reader: JsonReader): YoutubeBroadcastBody {
        // The locals start as null, so a null after the loop can only mean the key never appeared;
        // an explicit null has already thrown inside the loop.
        var snippet: BroadcastSnippet? = null
        var status: PrivacyStatus? = null
        var contentDetails: ContentDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    snippet = snippetAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while the reader still sits at this
                    // key, so the exception carries the reader's current path.
                    if (snippet == null) {
                        throw Util.unexpectedNull("snippet", "snippet", reader)
                    }
                }
                1 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                    contentDetails = contentDetailsAdapter.fromJson(reader)
                    if (contentDetails == null) {
                        throw Util.unexpectedNull("contentDetails", "contentDetails", reader)
                    }
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader lined up on the next
                    // key, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here means the key was missing from the object; a duplicate key does not fail and
        // simply keeps its last value.
        if (snippet == null) {
            throw Util.missingProperty("snippet", "snippet", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (contentDetails == null) {
            throw Util.missingProperty("contentDetails", "contentDetails", reader)
        }
        // By this point all three locals are smart-cast to non-null, so the constructor receives
        // only real values.
        return YoutubeBroadcastBody(snippet, status, contentDetails)
    }

    /**
     * A null argument throws, so callers who need null output must wrap this adapter with
     * nullSafe(); otherwise the three keys are written in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: YoutubeBroadcastBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("snippet")
        snippetAdapter.toJson(writer, value_.snippet)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("contentDetails")
        contentDetailsAdapter.toJson(writer, value_.contentDetails)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("YoutubeBroadcastBody").append(')')
    }
}
