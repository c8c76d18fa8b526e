/*
 * Holds one OBU as its raw header bytes, size-field bytes and payload bytes.
 */
package app.av1

data class Obu(
    val header: ByteArray,
    val leb128: ByteArray?,
    val data: ByteArray,
) {
}
