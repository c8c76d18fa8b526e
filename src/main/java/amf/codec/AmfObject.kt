package amf.codec

import java.io.BufferedInputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * An object, a sequence of key - value pairs
 */
open class AmfObject(private val properties: LinkedHashMap<AmfString, AmfValue> = linkedMapOf()) :
  AmfValue() {

  /**
   * Encoded body size: for each property the key size, value size and one type byte, then the
   * 3-byte end marker; an empty object gives 3.
   */
  private var size = 0

  init {
    properties.forEach { property ->
      size += property.key.getTypeMarker() + property.value.getTypeMarker() + 1
    }
    size += AmfObjectEnd().getTypeMarker()
  }

  override fun getTypeMarker(): Int = size

  override fun readFrom(input: InputStream) {
    properties.clear()
    size = 0

    val end = AmfObjectEnd()

    // The end marker is peeked with mark/reset, so a stream without mark support is wrapped.
    val stream: InputStream =
      if (input.markSupported()) input else BufferedInputStream(input)

    while (!end.isMatched()) {
      // Marks 3 bytes so a failed end-marker peek can be rewound and read again as the key.
      stream.mark(end.getTypeMarker())
      end.readFrom(stream)

      if (end.isMatched()) {
        size += end.getTypeMarker()
        continue
      }
      stream.reset()
      val key = AmfString()
      key.readFrom(stream)
      size += key.getTypeMarker()

      val value: AmfValue = AmfValue.readValue(stream)
      // The extra 1 counts the type marker byte consumed by readValue.
      size += value.getTypeMarker() + 1

      properties[key] = value
    }
  }

  override fun writeTo(output: OutputStream) =
    output.run {
      // Keys are written without a type marker; each value is preceded by one.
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
   * Linear scan by key text; returns null when no key matches.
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
