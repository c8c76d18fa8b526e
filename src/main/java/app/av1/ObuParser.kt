/*
 * Splits a byte stream into OBUs: each one is read as a one- or two-byte header, then a LEB128
 * size field, then that many payload bytes, and the offset moves past each part in turn until the
 * input is used up. typeOf decodes the type from a first header byte separately.
 */
package app.av1

class ObuParser {

    /**
     * Always takes the first byte; takes the next byte too when bit 2 (mask 0x04) is set, e.g.
     * 0x0E gives two bytes and 0x0A one.
     */
    private fun readHeaderBytes(av1Data: ByteArray, offset: Int): ByteArray {
        val result = mutableListOf<Byte>()
        val firstByte = av1Data[offset]
        result.add(firstByte)

        val xBit = (firstByte.toInt() shr 2) and 0x1
        if (xBit == 1) {
            val secondByte = av1Data[offset + 1]
            result.add(secondByte)
        }
        return result.toByteArray()
    }

    /**
     * Decodes little-endian 7-bit groups while the 0x80 continuation bit is set and returns the
     * value with the byte count, e.g. 0x96 0x01 gives 0x16 + (1 shl 7) = 150 and 2.
     */
    private fun readLeb128(data: ByteArray, offset: Int): Pair<Long, Int> {
        var value: Long = 0
        var byteIndex = 0
        do {
            // Throws rather than read past the array or decode more than MAX_LEB128_BYTES bytes.
            if (byteIndex >= MAX_LEB128_BYTES || offset + byteIndex >= data.size) {
                throw IndexOutOfBoundsException("Invalid LEB128 value at offset $offset")
            }
            val currentByte = data[offset + byteIndex]
            value = value or ((currentByte.toLong() and 0x7F) shl (7 * byteIndex))
            byteIndex++
        } while (currentByte.toInt() and 0x80 != 0)
        return Pair(value, byteIndex)
    }

    fun typeOf(header: Byte): ObuType {
        // Bits 3 to 6 hold the type, e.g. 0x12 and 0x78 gives 0x10, shifted right by 3 gives 2;
        // codes without a matching entry become RESERVED.
        val obu_type: Int = (header.toInt() and 0x78) shr 3
        return ObuType.entries.firstOrNull { it.code == obu_type }
            ?: ObuType.RESERVED
    }

    /**
     * Returns an empty list for empty input; a size field that overruns its data throws.
     */
    fun splitObus(av1Data: ByteArray): List<Obu> {
        val obus = mutableListOf<Obu>()
        var offset = 0

        while (offset < av1Data.size) {
            // Read OBU header
            val header: ByteArray = readHeaderBytes(av1Data, offset)
            offset += header.size

            // Read size field
            val sizeLebLen = readLeb128(av1Data, offset)
            val leb128: ByteArray = av1Data.sliceArray(offset until offset + sizeLebLen.second)
            offset += leb128.size

            // Extract OBU data
            val obuSize: Long = sizeLebLen.first
            // Keeps the slice inside the array, which also bounds obuSize so toInt below cannot
            // overflow.
            if (obuSize > (av1Data.size - offset).toLong()) {
                throw IndexOutOfBoundsException(
                    "OBU size $obuSize exceeds remaining ${av1Data.size - offset} bytes at offset $offset",
                )
            }
            val data: ByteArray = av1Data.sliceArray(offset until offset + obuSize.toInt())
            offset += data.size
            obus.add(Obu(header, leb128, data))
        }

        return obus
    }

    private companion object {
        const val MAX_LEB128_BYTES = 8
    }
}
