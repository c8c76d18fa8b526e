package amf.codec

/**
 * XML text, encoded as a long string.
 */
class AmfXmlDocument(value: String = "") : AmfLongString(value) {

  override fun getType(): AmfType = AmfType.XML_DOCUMENT

  override fun toString(): String = "AmfXmlDocument value: $value"
}
