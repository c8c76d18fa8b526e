/*
 * Encodes an AMF boolean body as a single byte, 1 for true and 0 for false. Any nonzero byte read
 * back decodes as true, and getTypeMarker reports the one-byte size.
 */
package amf.codec

import java.io.InputStream
import java.io.OutputStream

class AmfBoolean(private var value: Boolean = false) : AmfValue() {

  override fun getTypeMarker(): Int = 1

  override fun readFrom(input: InputStream) {
    value = input.read() != 0
  }

  override fun writeTo(output: OutputStream) {
    output.write(if (value) 1 else 0)
  }

  override fun getType(): AmfType = AmfType.BOOLEAN

  override fun toString(): String = "AmfBoolean value: $value"
}
