/*
 * Encodes a number body as the 8 bytes of the double's raw IEEE 754 bits, converted through
 * ByteBuffer; getTypeMarker gives that 8-byte size.
 */
package amf.codec

import amf.io.AmfIo
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer

class AmfNumber(value: Double = 0.0) : AmfValue() {

  var value: Double = value
    private set

  override fun getTypeMarker(): Int = 8

  override fun readFrom(input: InputStream) {
    val buffer = ByteArray(getTypeMarker())
    AmfIo.readFully(input, buffer)
    // ByteBuffer.wrap defaults to big-endian, the same order writeTo produces.
    value = Double.fromBits(ByteBuffer.wrap(buffer).long)
  }

  override fun writeTo(output: OutputStream) =
    output.run {
      write(ByteBuffer.allocate(getTypeMarker()).putLong(value.toRawBits()).array())
    }

  override fun getType(): AmfType = AmfType.NUMBER

  override fun toString(): String = "AmfNumber value: $value"
}
