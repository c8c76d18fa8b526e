/*
 * Copies a Reader into a Writer in fixed-size chunks until read returns -1, counting the chars
 * copied, and uses that copy to read all text into a String.
 */
package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = 8192): Long {
    val buffer = CharArray(bufferSize)
    var charsCopied = 0L
    var chars = this.read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = this.read(buffer)
    }
    return charsCopied
}

fun Reader.readText(): String {
    val buffer = StringWriter()
    this.copyTo(buffer)
    return buffer.toString()
}
