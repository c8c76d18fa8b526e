/*
 * Copies an InputStream into an OutputStream in chunks until read returns -1, returning the byte
 * count, and reads a whole stream into an array.
 */
package app.io

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = 8192): Long {
    val buffer = ByteArray(bufferSize)
    var read = this.read(buffer)
    var totlaBytesCopied = 0L

    while (read >= 0) {
        out.write(buffer, 0, read)
        totlaBytesCopied += read.toLong()
        read = this.read(buffer)
    }

    return totlaBytesCopied
}

fun InputStream.readBytes(): ByteArray {
    // available() only sizes the starting buffer, which is never below 8192.
    val buffer = ByteArrayOutputStream(maxOf(8192, available()))
    copyTo(buffer)
    return buffer.toByteArray()
}
