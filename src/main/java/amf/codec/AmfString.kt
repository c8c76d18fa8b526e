package amf.codec

import amf.io.AmfIo
import java.io.InputStream
import java.io.OutputStream

/**
 * A UTF-8 string of at most 65535 bytes after a 2-byte length; also the form of object keys.
 */
class AmfString(value: String = "") : AmfValue() {

  var value: String = value
    private set

  private var length: Int = value.toByteArray().size + 2

  override fun getTypeMarker(): Int = length

  override fun readFrom(input: InputStream) {
    val size = AmfIo.readShort(input)
    val buffer = ByteArray(size)
    AmfIo.readFully(input, buffer)
    length = size + 2
    value = buffer.toString(Charsets.UTF_8)
  }

  override fun writeTo(output: OutputStream) =
    output.run {
      val bytes = value.toByteArray()
      AmfIo.writeShort(this, bytes.size)
      write(bytes)
    }

  override fun getType(): AmfType = AmfType.STRING

  override fun toString(): String = "AmfString value: $value"
}
