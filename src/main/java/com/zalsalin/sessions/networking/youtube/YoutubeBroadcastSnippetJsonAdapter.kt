/*
 * Converts a YoutubeBroadcastSnippet to and from a JSON object with the keys scheduledStartTime,
 * title and description, all read through one shared String adapter. fromJson gathers the three
 * values in any key order, then builds the object after the closing brace. When scheduledStartTime
 * arrived, it calls the constructor directly; when it did not, it goes through Kotlin's reflected
 * default-argument constructor, looked up once and cached. toJson always writes all three keys.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class YoutubeBroadcastSnippetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeBroadcastSnippet>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("scheduledStartTime", "title", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "scheduledStartTime"
    )

    @Volatile
    private var constructorRef: Constructor<YoutubeBroadcastSnippet>? = null

    override fun fromJson(reader: JsonReader): YoutubeBroadcastSnippet {
        var scheduledStartTime: String? = null
        var title: String? = null
        var description: String? = null
        // All bits set means every defaultable parameter still needs its default; bit 0 stands for
        // scheduledStartTime.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    scheduledStartTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "scheduledStartTime", "scheduledStartTime",
                            reader
                        )
                    // Only scheduledStartTime has a default value
                    mask = mask and (1.inv())
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Only bit 0 is ever cleared, so mask is -1 or -2. Example:
        // {"title":"a","description":"b"} leaves -1, so the default constructor gets null in the
        // scheduledStartTime slot, mask -1 telling Kotlin to supply the default, and a trailing
        // null for the marker slot.
        if (mask != -2) {
            val localConstructor: Constructor<YoutubeBroadcastSnippet> = this.constructorRef
                ?: YoutubeBroadcastSnippet::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                scheduledStartTime,
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                mask,
                null
            )
        } else {
            // mask reaches -2 only after branch 0 stored a non-null string, so this cast holds;
            // title is checked before description, so an object lacking both fails naming title.
            return YoutubeBroadcastSnippet(
                scheduledStartTime as String,
                title
                    ?: throw Util.missingProperty("title", "title", reader),
                description
                    ?: throw Util.missingProperty("description", "description", reader)
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: YoutubeBroadcastSnippet?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("scheduledStartTime")
        stringAdapter.toJson(writer, value.scheduledStartTime)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    /**
     * 45 is the exact length: 21 for the prefix, 23 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("YoutubeBroadcastSnippet").append(')')
    }
}
