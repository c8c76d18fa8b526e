/*
 * Models an object as an insertion-ordered map from string keys to values and keeps size, the
 * encoded body length, in step with each change. Each property counts its key's size, its value's
 * size and 1 for the type byte that writeTo emits before the value. The 3-byte end marker is
 * counted once. readFrom rebuilds the map and size from the stream until it meets the end marker,
 * and the put methods add to size as they insert, with getSize and setSize letting subclasses keep
 * it current.
 */
package amf.codec

import amf.io.AmfIo
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.PushbackInputStream

/**
 * An object, a sequence of key - value pairs
 */
open class AmfObject(private val properties: LinkedHashMap<AmfString, AmfValue> = linkedMapOf()) :
  AmfValue() {

  private var size = 0

  init {
    properties.forEach { property ->
      size += property.key.getTypeMarker() + property.value.getTypeMarker() + 1
    }
    // An empty object therefore has size 3.
    size += AmfObjectEnd().getTypeMarker()
  }

  override fun getTypeMarker(): Int = size

  override fun readFrom(input: InputStream) {
    properties.clear()
    size = 0

    val end = AmfObjectEnd()

    // The end marker is peeked and pushed back, so nothing past the object is read from input.
    val stream = PushbackInputStream(input, end.getTypeMarker())

    while (!end.isMatched()) {
      // Reads 3 bytes; a failed end-marker peek is pushed back and read again as the key.
      val peeked = ByteArray(end.getTypeMarker())
      AmfIo.readFully(stream, peeked)
      end.readFrom(ByteArrayInputStream(peeked))

      if (end.isMatched()) {
        size += end.getTypeMarker()
        continue
      }
      // With the peeked bytes returned to stream, the key and then the value are read from their
      // first byte as if no peek had happened.
      stream.unread(peeked)
      val key = AmfString()
      key.readFrom(stream)
      size += key.getTypeMarker()

      val value: AmfValue = AmfValue.readValue(stream)
      size += value.getTypeMarker() + 1

      properties[key] = value
    }
  }

  override fun writeTo(output: OutputStream) =
    output.run {
      properties.forEach { (key, value) ->
        key.writeTo(output)
        value.writeType(output)
        value.writeTo(output)
      }

      val objectEnd = AmfObjectEnd()
      objectEnd.writeTo(output)
    }

  override fun getType(): AmfType = AmfType.OBJECT

  protected fun getSize(): Int = size

  protected fun setSize(size: Int) {
    this.size = size
  }

  /**
   * Searches in insertion order and returns the value of the first key whose text equals name, or
   * null when none does.
   */
  fun getProperty(name: String): AmfValue? =
    properties
      .toList()
      .find { it.first.value == name }
      ?.second

  open fun putNumber(name: String, data: Double) {
    val key = AmfString(name)
    val value = AmfNumber(data)
    properties[key] = value

    // For example, on an empty object (size 3) this adds the key's size, plus 8 for the number
    // body and 1 for its type byte.
    size += key.getTypeMarker() + value.getTypeMarker() + 1
  }

  open fun putValue(name: String, data: AmfValue) {
    val key = AmfString(name)
    properties[key] = data

    size += key.getTypeMarker() + data.getTypeMarker() + 1
  }

  open fun putString(name: String, data: String) {
    val key = AmfString(name)
    val value = AmfString(data)
    properties[key] = value

    size += key.getTypeMarker() + value.getTypeMarker() + 1
  }

  open fun putBoolean(name: String, data: Boolean) {
    val key = AmfString(name)
    val value = AmfBoolean(data)
    properties[key] = value

    size += key.getTypeMarker() + value.getTypeMarker() + 1
  }

  override fun toString(): String = "AmfObject properties: $properties"
}
