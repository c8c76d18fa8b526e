/*
 * An AMF0 ECMA array: AmfObject's property body behind a 4-byte big-endian count that each put
 * keeps current.
 */
package amf.codec

import amf.io.AmfIo
import java.io.InputStream
import java.io.OutputStream

/**
 * An object preceded by a 4-byte count of its properties.
 */
class AmfEcmaArray : AmfObject() {

  /**
   * The count written: the value read, or one per put, even for a name already present.
   */
  private var length = 0

  init {
    setSize(getSize() + 4)
  }

  /**
   * The count is read before the body, and its 4 bytes are added to the size after super.readFrom.
   */
  override fun readFrom(input: InputStream) {
    length = AmfIo.readInt(input)
    super.readFrom(input)
    setSize(getSize() + 4)
  }

  override fun writeTo(output: OutputStream) {
    AmfIo.writeInt(output, length)
    super.writeTo(output)
  }

  override fun putNumber(name: String, data: Double) {
    super.putNumber(name, data)
    length++
  }

  override fun putValue(name: String, data: AmfValue) {
    super.putValue(name, data)
    length++
  }

  override fun putString(name: String, data: String) {
    super.putString(name, data)
    length++
  }

  override fun putBoolean(name: String, data: Boolean) {
    super.putBoolean(name, data)
    length++
  }

  override fun getType(): AmfType = AmfType.ECMA_ARRAY

  override fun toString(): String = "AmfEcmaArray length: $length, ${super.toString()}"
}
