/*
 * Reads and writes SupportDetailsModel as one JSON object through Moshi. fromJson matches each key
 * to an index in options, reads values with shared String and Long adapters, rejects explicit
 * nulls and skips unknown keys. A bit mask records whether os appeared. If it did, the primary
 * constructor is called directly. If not, a reflective defaults constructor is looked up once,
 * kept in constructorRef, and given the mask so that os takes its default. toJson writes all seven
 * keys in a fixed order and refuses a null model.
 */
package com.zalsalin.sessions.settings.settings.mainsettings.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SupportDetailsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportDetailsModel>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0 for device
   * through 6 for library_version, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device", "os", "os_version",
      "available_storage", "app_version", "build_number", "library_version")

  /**
   * One adapter serves all six string fields, and fromJson treats a null result from it as an
   * error for each of them.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "device")

  /**
   * Delegate for availableStorage; a null result is rejected the same way.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "availableStorage")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; two threads racing only
   * look up and store the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<SupportDetailsModel>? = null

  /**
   * 41 is only a starting capacity, and it equals the length of the built text: 21 characters for
   * "GeneratedJsonAdapter(", 19 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SupportDetailsModel").append(')')
  }

  override fun fromJson(reader: JsonReader): SupportDetailsModel {
    reader.beginObject()
    var device: String? = null
    // All bits start set, meaning every defaultable parameter takes its default; bit 1 (value 2)
    // stands for os, the second constructor parameter.
    var mask0 = -1
    var os: String? = null
    var osVersion: String? = null
    var availableStorage: Long? = null
    var appVersion: String? = null
    var buildNumber: String? = null
    var libraryVersion: String? = null
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            // An explicit JSON null fails here at once, before the missing-property checks after
            // the loop.
            0 -> device = nullableStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("device", "device", reader)
            // Clearing bit 1 turns -1 into 0xfffffffd, the exact value tested after the loop.
            1 -> {
                os = nullableStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("os", "os", reader)
                // "os" was read, so its default value is not needed.
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> osVersion = nullableStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("osVersion", "os_version", reader)
            3 -> availableStorage = longAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("availableStorage", "available_storage", reader)
            4 -> appVersion = nullableStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("appVersion", "app_version", reader)
            5 -> buildNumber = nullableStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("buildNumber", "build_number", reader)
            6 -> libraryVersion = nullableStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("libraryVersion", "library_version", reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Skipping the value as well keeps the reader positioned on the next name.
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // Example: JSON with os makes mask0 -1 with bit 1 cleared, that is 0xfffffffd, so this branch
    // runs; JSON without os leaves mask0 at -1 and the else branch runs.
    if (mask0 == 0xfffffffd.toInt()) {
        // "os" was present: call the primary constructor directly.
        return SupportDetailsModel(
            device = device ?: throw Util.missingProperty("device", "device", reader),
            os = os as String,
            osVersion = osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
            availableStorage = availableStorage ?: throw Util.missingProperty("availableStorage", "available_storage", reader),
            appVersion = appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
            buildNumber = buildNumber ?: throw Util.missingProperty("buildNumber", "build_number", reader),
            libraryVersion = libraryVersion ?: throw Util.missingProperty("libraryVersion", "library_version", reader)
        )
    } else {
        // "os" was missing: the synthetic defaults constructor fills it in.
        val localConstructor: Constructor<SupportDetailsModel> = this.constructorRef
            ?: SupportDetailsModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Required fields are still checked first and throw missingProperty if absent. os is
        // passed as null with bit 1 still set in mask0, so the constructor substitutes "Android";
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            device ?: throw Util.missingProperty("device", "device", reader),
            os,
            osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
            availableStorage ?: throw Util.missingProperty("availableStorage", "available_storage", reader),
            appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
            buildNumber ?: throw Util.missingProperty("buildNumber", "build_number", reader),
            libraryVersion ?: throw Util.missingProperty("libraryVersion", "library_version", reader),
            mask0,
            null
        )
    }
  }

  /**
   * Unlike fromJson, this always writes every key, os included, so the output always has seven
   * entries.
   */
  override fun toJson(writer: JsonWriter, value_: SupportDetailsModel?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("device")
    nullableStringAdapter.toJson(writer, value_.device)
    writer.name("os")
    nullableStringAdapter.toJson(writer, value_.os)
    writer.name("os_version")
    nullableStringAdapter.toJson(writer, value_.osVersion)
    writer.name("available_storage")
    longAdapter.toJson(writer, value_.availableStorage)
    writer.name("app_version")
    nullableStringAdapter.toJson(writer, value_.appVersion)
    writer.name("build_number")
    nullableStringAdapter.toJson(writer, value_.buildNumber)
    writer.name("library_version")
    nullableStringAdapter.toJson(writer, value_.libraryVersion)
    writer.endObject()
  }
}
