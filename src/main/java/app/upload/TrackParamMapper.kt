package app.upload

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * Builds the upload form of one track (title, sharing, the file itself) as a body that reports
 * its progress. The file is read through the content resolver, so a content URI works as well as
 * a plain path.
 */
class TrackParamMapper(private val context: Context) {

    fun map(data: TrackShareData, private: Boolean, onProgress: (Double) -> Unit): ProgressRequestBody {
        val uri = Uri.parse(data.filePath).takeIf { it.scheme != null } ?: Uri.fromFile(File(data.filePath))
        val form = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("track[title]", data.title)
            .addFormDataPart("track[sharing]", if (private) "private" else "public")
            .addFormDataPart("track[asset_data]", uri.lastPathSegment ?: data.title, fileBody(uri))
            .build()
        return ProgressRequestBody(form, onProgress)
    }

    private fun fileBody(uri: Uri): RequestBody = object : RequestBody() {
        override fun contentType(): MediaType? =
            (context.contentResolver.getType(uri) ?: "application/octet-stream").toMediaTypeOrNull()

        override fun contentLength(): Long =
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L

        override fun writeTo(sink: BufferedSink) {
            val input = context.contentResolver.openInputStream(uri) ?: error("Cannot read $uri")
            input.source().use { sink.writeAll(it) }
        }
    }
}
