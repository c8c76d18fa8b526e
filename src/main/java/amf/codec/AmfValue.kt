/*
 * Defines the contract shared by AMF values: readFrom and writeTo handle only the body, writeType
 * writes the one-byte type marker, and getTypeMarker returns the body's encoded byte size.
 * readValue is the decoding entry point: it reads the marker byte, creates an empty value of that
 * type and lets it read its own body.
 */
package amf.codec

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Compatible with AMF0
 */
abstract class AmfValue {

  abstract fun readFrom(input: InputStream)

  abstract fun writeTo(output: OutputStream)

  abstract fun getType(): AmfType

  abstract fun getTypeMarker(): Int

  fun writeType(output: OutputStream) {
    val type: AmfType = getType()
    output.write(type.marker.toInt())
  }

  fun readType(input: InputStream): AmfType = typeFromMarker(input.read())

  companion object {

    fun typeFromMarker(type: Int): AmfType =
      AmfType.entries.find { type == it.marker.toInt() } ?: AmfType.STRING

    fun readValue(input: InputStream): AmfValue {
      val amfType: AmfType = typeFromMarker(input.read())
      val amfValue: AmfValue =
        when (amfType) {
          AmfType.NUMBER -> AmfNumber()
          AmfType.BOOLEAN -> AmfBoolean()
          AmfType.STRING -> AmfString()
          AmfType.OBJECT -> AmfObject()
          AmfType.NULL -> AmfNull()
          AmfType.DATE -> AmfDate()
          AmfType.UNDEFINED -> AmfUndefined()
          AmfType.ECMA_ARRAY -> AmfEcmaArray()
          AmfType.STRICT_ARRAY -> AmfStrictArray()
          AmfType.LONG_STRING -> AmfLongString()
          AmfType.UNSUPPORTED -> AmfUnsupported()
          AmfType.XML_DOCUMENT -> AmfXmlDocument()
          else -> throw IOException("Unimplemented AMF data type: ${amfType.name}")
        }
      amfValue.readFrom(input)
      return amfValue
    }
  }
}
