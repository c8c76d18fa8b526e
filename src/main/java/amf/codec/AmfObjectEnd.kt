/*
 * Represents the 3-byte object terminator, two zero bytes followed by the OBJECT_END type marker.
 * readFrom reads exactly three bytes and records whether they match, which AmfObject uses to end
 * its property loop.
 */
package amf.codec

import amf.io.AmfIo
import java.io.InputStream
import java.io.OutputStream

class AmfObjectEnd(found: Boolean = false) : AmfValue() {

  private var matched = found

  private val endMarker: ByteArray = byteArrayOf(0, 0, getType().marker.toByte())

  override fun getTypeMarker(): Int = endMarker.size

  override fun readFrom(input: InputStream) {
    val bytes = ByteArray(getTypeMarker())
    AmfIo.readFully(input, bytes)

    matched = bytes.contentEquals(endMarker)
  }

  override fun writeTo(output: OutputStream) =
    output.run {
      output.write(endMarker)
    }

  override fun getType(): AmfType = AmfType.OBJECT_END

  fun isMatched(): Boolean = matched

  override fun toString(): String = "AmfObjectEnd"
}
