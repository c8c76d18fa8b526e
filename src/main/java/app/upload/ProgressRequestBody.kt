package app.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends [delegate] as it is and reports, while it is written, the share of its bytes sent so far
 * in percent (0 to 100). A body of unknown length reports nothing.
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: (Double) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val countingSink = object : ForwardingSink(sink) {
            private var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                if (total > 0) onProgress(100.0 * written / total)
            }
        }.buffer()
        delegate.writeTo(countingSink)
        countingSink.flush()
    }
}
