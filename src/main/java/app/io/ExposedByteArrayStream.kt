/*
 * Exposes the stream's internal array uncopied; only its first size() bytes hold written data.
 */
package app.io

import java.io.ByteArrayOutputStream

private class ExposedByteArrayStream(size: Int): ByteArrayOutputStream(size) {
    val buffer get() = buf
}
