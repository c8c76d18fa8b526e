package app.livestream4

import amf.codec.AmfValue
import org.junit.Assert.assertEquals
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.OutputStream

// The test RTMP server's side of the conversation, shared by the livestream tests.

/** C0+C1 in, S0+S1+S2 out, C2 in. */
internal fun acceptHandshake(input: DataInputStream, output: OutputStream) {
    input.readFully(ByteArray(1 + 1536))
    output.write(ByteArray(1 + 1536 * 2).also { it[0] = 3 })
    input.readFully(ByteArray(1536))
}

/** One message in a single type-0 chunk: the client sets a chunk size above all these. */
internal fun readMessage(input: DataInputStream): Pair<Int, ByteArray> {
    val header = ByteArray(12).also { input.readFully(it) }
    val length = ((header[4].toInt() and 0xFF) shl 16) or ((header[5].toInt() and 0xFF) shl 8) or (header[6].toInt() and 0xFF)
    return header[7].toInt() to ByteArray(length).also { input.readFully(it) }
}

internal fun readCommand(input: DataInputStream): List<AmfValue> {
    val (type, body) = readMessage(input)
    assertEquals(20, type)
    val stream = ByteArrayInputStream(body)
    return buildList { while (stream.available() > 0) add(AmfValue.readValue(stream)) }
}

internal fun sendCommand(output: OutputStream, vararg values: AmfValue) {
    val body = ByteArrayOutputStream().also { out -> values.forEach { it.writeType(out); it.writeTo(out) } }.toByteArray()
    output.write(byteArrayOf(3, 0, 0, 0, 0, 0, body.size.toByte(), 20, 0, 0, 0, 0))
    output.write(body)
    output.flush()
}
