/*
 * Encodes a string as a 4-byte length prefix followed by its UTF-8 bytes. The full encoded size,
 * prefix included, is kept in length, which getTypeMarker reports and from which writeTo derives
 * the prefix.
 */
package amf.codec

import amf.io.AmfIo
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Compatible with AMF0
 */
open class AmfLongString(value: String = "") : AmfValue() {

  var value: String = value
    private set

  /**
   * For "abc" this is 3 + 4 = 7, and writeTo then writes the prefix 3.
   */
  private var length: Int = value.toByteArray().size + 4

  override fun getTypeMarker(): Int = length

  override fun readFrom(input: InputStream) {
    val length = AmfIo.readInt(input)
    if (length < 0) {
      throw IOException("Invalid AMF long string length: $length")
    }
    this.length = length

    val buffer = readBytes(input, length)

    // The prefix is added back so that writeTo's length - 4 equals the number of bytes just read.
    this.length += 4

    value = buffer.toString(Charsets.UTF_8)
  }

  private fun readBytes(input: InputStream, length: Int): ByteArray {
    // The chunk is capped at 8192 bytes, so a large declared length gets no full-size buffer
    // before data arrives, and a length of 0 skips the loop.
    val chunk = ByteArray(minOf(length, 8192))
    val output = ByteArrayOutputStream(chunk.size)
    var remaining = length
    while (remaining > 0) {
      val read = input.read(chunk, 0, minOf(remaining, chunk.size))
      if (read < 0) {
        throw EOFException("Unexpected end of stream while reading AMF long string")
      }
      output.write(chunk, 0, read)
      remaining -= read
    }
    return output.toByteArray()
  }

  override fun writeTo(output: OutputStream) =
    output.run {
      val bytes = value.toByteArray()
      AmfIo.writeInt(this, length - 4)
      write(bytes)
    }

  override fun getType(): AmfType = AmfType.LONG_STRING

  override fun toString(): String = "AmfLongString value: $value"
}
