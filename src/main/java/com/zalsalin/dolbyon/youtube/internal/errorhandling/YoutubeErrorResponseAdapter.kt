/*
 * Hand-written Moshi adapter for YoutubeErrorResponse, whose two fields share the JSON key error.
 * fromJson first tries that value as a YoutubeError object and falls back to reading a string, so
 * errorObject receives object values and errorString receives string values. toJson writes the
 * object when present, otherwise the string.
 */
package com.zalsalin.dolbyon.youtube.internal.errorhandling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class YoutubeErrorResponseAdapter(moshi: Moshi) :
    JsonAdapter<YoutubeErrorResponse>() {
    /**
     * selectName returns 0 for error and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "error")

    private val youtubeErrorAdapter: JsonAdapter<YoutubeError> =
        moshi.adapter(YoutubeError::class.java, emptySet(), "error")

    override fun fromJson( reader: JsonReader): YoutubeErrorResponse {
        reader.beginObject()
        var errorObject: YoutubeError? = null
        var errorString: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errorObject = try {
                        youtubeErrorAdapter.fromJson(reader)
                    } catch (e: Exception) {
                        // The "error" value is not an object, so read it as a plain string.
                        errorString = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "errorObject and errorString",
                                "error",
                                reader
                            )
                        // continue skips the assignment to errorObject, leaving its previous
                        // value, which is null for a single error key.
                        continue
                    }
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields beside
                    // error don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YoutubeErrorResponse(errorObject, errorString)
    }

    override fun toJson( writer:JsonWriter, value: YoutubeErrorResponse?) {
        // Null values are rejected here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        if (value.errorObject != null) {
            youtubeErrorAdapter.toJson(writer, value.errorObject)
        } else {
            stringAdapter.toJson(writer, value.errorString)
        }
        writer.endObject()
    }
}
