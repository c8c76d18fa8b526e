/*
 * An AMF0 unsupported value: only its marker byte is on the wire, so reads and writes do nothing
 * and its length is 0.
 */
package amf.codec

import java.io.InputStream
import java.io.OutputStream

class AmfUnsupported : AmfValue() {

  override fun getTypeMarker(): Int = 0

  override fun readFrom(input: InputStream) {
  }

  override fun writeTo(output: OutputStream) {
  }

  override fun getType(): AmfType = AmfType.UNSUPPORTED

  override fun toString(): String = "AmfUnsupported"
}
