/*
 * Converts a JSON object to a PrivacyStatus and back, keeping only the "privacyStatus" member. The
 * value is read as a string through Moshi's String adapter, and any other member is skipped. A
 * null or missing value fails with a JsonDataException, so a parsed PrivacyStatus always carries a
 * string.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivacyStatusJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyStatus>() {
        private val options: JsonReader.Options = JsonReader.Options.of("privacyStatus")

        private val privacyStatusAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "privacyStatus")

        override fun fromJson(reader: JsonReader): PrivacyStatus {
            var privacyStatus: String? = null

            reader.beginObject()
            while (reader.hasNext()) {
                // Only "privacyStatus" matches, at index 0; every other name gives -1 and is
                // passed over.
                when (reader.selectName(options)) {
                    0 -> {
                        privacyStatus = privacyStatusAdapter.fromJson(reader)
                        if (privacyStatus == null) {
                            throw Util.unexpectedNull("privacyStatus", "privacyStatus", reader)
                        }
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // The value is skipped whole, so nested objects or arrays under an unknown
                        // key are passed over too.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A missing key throws here, after the reader has already moved past the closing
            // brace.
            return PrivacyStatus(
                privacyStatus = privacyStatus ?: throw Util.missingProperty("privacyStatus", "privacyStatus", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value: PrivacyStatus?) {
            // A null argument throws instead of producing JSON null.
            value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("privacyStatus")
            privacyStatusAdapter.toJson(writer, value.privacyStatus)
            writer.endObject()
        }

        /**
         * 35 characters: 21 for the prefix, 13 for "PrivacyStatus" and one for the parenthesis.
         */
        override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("PrivacyStatus").append(')')
        }
    }
