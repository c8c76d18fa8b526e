/*
 * Carries one FLV packet's bytes, mutable timestamp, length and audio or video type, defaulting to
 * an empty audio packet at time zero.
 */
package media.flv

class FlvPacket(
    val buffer: ByteArray = ByteArray(0),
    var timeStamp: Long = 0,
    val length: Int = 0,
    val type: PacketType = PacketType.AUDIO,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlvPacket) return false

        if (buffer != other.buffer) return false
        if (timeStamp != other.timeStamp) return false
        if (length != other.length) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Starts from the buffer's content hash, then for each later field multiplies by 31 and adds
     * that field's hash.
     */
    override fun hashCode(): Int {
        var result = buffer.contentHashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String =
        "FlvPacket(buffer=${buffer.contentToString()}, timeStamp=$timeStamp, length=$length, type=$type)"
}
