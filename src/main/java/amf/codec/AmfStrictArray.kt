/*
 * An AMF0 strict array: a 4-byte count, then each item's marker byte and body.
 */
package amf.codec

import amf.io.AmfIo
import java.io.InputStream
import java.io.OutputStream

/**
 * A 4-byte count, then that many values, each with its type marker.
 */
class AmfStrictArray(private val items: MutableList<AmfValue> = mutableListOf()) : AmfValue() {

  /**
   * Byte length: 4, plus each item's getTypeMarker plus 1; AmfString("a") and AmfUndefined give
   * 4+4+1=9.
   */
  override fun getTypeMarker(): Int = 4 + items.sumOf { it.getTypeMarker() + 1 }

  /**
   * Cleared first, so a reread replaces the items.
   */
  override fun readFrom(input: InputStream) {
    items.clear()
    repeat(AmfIo.readInt(input)) { items += readValue(input) }
  }

  override fun writeTo(output: OutputStream) {
    AmfIo.writeInt(output, items.size)
    items.forEach {
      it.writeType(output)
      it.writeTo(output)
    }
  }

  override fun getType(): AmfType = AmfType.STRICT_ARRAY

  override fun toString(): String = "AmfStrictArray items: $items"
}
