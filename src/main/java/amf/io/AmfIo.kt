/*
 * Big-endian primitives for the AMF codec; every read throws EOFException if the stream ends
 * early.
 */
package amf.io

import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream

/**
 * Big-endian reads and writes of the AMF codec.
 */
object AmfIo {

  /**
   * Loops since read may return fewer bytes than asked.
   */
  fun readFully(input: InputStream, buffer: ByteArray) {
    var read = 0
    while (read < buffer.size) {
      val count = input.read(buffer, read, buffer.size - read)
      if (count < 0) throw EOFException("Unexpected end of AMF stream")
      read += count
    }
  }

  /**
   * Unsigned: 0xFF 0xFE gives 65534.
   */
  fun readShort(input: InputStream): Int = (readByte(input) shl 8) or readByte(input)

  /**
   * The first byte reaches the sign bit: 0x80 0 0 0 gives Int.MIN_VALUE.
   */
  fun readInt(input: InputStream): Int =
    (readByte(input) shl 24) or (readByte(input) shl 16) or (readByte(input) shl 8) or readByte(input)

  /**
   * write keeps the low 8 bits: 0x1234 writes 0x12, 0x34.
   */
  fun writeShort(output: OutputStream, value: Int) {
    output.write(value ushr 8)
    output.write(value)
  }

  fun writeInt(output: OutputStream, value: Int) {
    output.write(value ushr 24)
    output.write(value ushr 16)
    output.write(value ushr 8)
    output.write(value)
  }

  private fun readByte(input: InputStream): Int {
    val value = input.read()
    if (value < 0) throw EOFException("Unexpected end of AMF stream")
    return value
  }
}
