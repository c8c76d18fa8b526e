package app.files

import android.net.Uri
import java.io.File

/**
 * Only file-scheme Uris convert; any other scheme, or a null path, throws
 * IllegalArgumentException.
 */
fun Uri.toFile(): File {
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    return File(requireNotNull(path) { "Uri path is null: $this" })
}

/** The form the media writers and the import use: UriFileConverter.toFile(uri). */
object UriFileConverter {
    fun toFile(uri: Uri): File = uri.toFile()
}
