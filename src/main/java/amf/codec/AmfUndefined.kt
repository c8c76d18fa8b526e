/*
 * An AMF0 undefined value: just its marker byte, so reading and writing touch nothing and its
 * length is 0.
 */
package amf.codec

import java.io.InputStream
import java.io.OutputStream

class AmfUndefined : AmfValue() {

  override fun getTypeMarker(): Int = 0

  override fun readFrom(input: InputStream) {
  }

  override fun writeTo(output: OutputStream) {
  }

  override fun getType(): AmfType = AmfType.UNDEFINED

  override fun toString(): String = "AmfUndefined"
}
