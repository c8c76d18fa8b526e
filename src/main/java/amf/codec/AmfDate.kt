/*
 * Encodes a date body as the 8 raw bits of a double timestamp followed by two zero bytes, so
 * getTypeMarker returns the total body size of 10.
 */
package amf.codec

import amf.io.AmfIo
import amf.time.currentTimestamp
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer

class AmfDate(private var timestamp: Double = currentTimestamp()) : AmfValue() {

  override fun getTypeMarker(): Int = 9 + 1

  override fun readFrom(input: InputStream) {
    val buffer = ByteArray(getTypeMarker() - 2)
    AmfIo.readFully(input, buffer)

    timestamp = Double.fromBits(ByteBuffer.wrap(buffer).long)

    // The two trailing bytes are read and discarded, and writeTo always emits zeros for them.
    AmfIo.readFully(input, byteArrayOf(0, 0))
  }

  override fun writeTo(output: OutputStream) =
    output.run {
      write(ByteBuffer.allocate(getTypeMarker() - 2).putLong(timestamp.toRawBits()).array())
      write(byteArrayOf(0, 0))
    }

  override fun getType(): AmfType = AmfType.DATE

  override fun toString(): String = "AmfUnsupported"
}
