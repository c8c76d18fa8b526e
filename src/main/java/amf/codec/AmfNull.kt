/*
 * Represents AMF null, which has no body: its size is 0 and it reads and writes nothing beyond the
 * type byte a caller handles.
 */
package amf.codec

import java.io.InputStream
import java.io.OutputStream

class AmfNull : AmfValue() {

  override fun getTypeMarker(): Int = 0

  override fun readFrom(input: InputStream) {
  }

  override fun writeTo(output: OutputStream) {
  }

  override fun getType(): AmfType = AmfType.NULL

  override fun toString(): String = "AmfNull"
}
