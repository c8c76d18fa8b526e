package tracks

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import g3.getMimeType
import java.io.File

/**
 * Hands a track's files to other apps: content URIs from the app's FileProvider (declared in the
 * manifest over res/xml/share_file_paths.xml) and the MIME type read from the file's extension.
 */
class TrackFileProvider(private val context: Context) {

    fun getContentUri(file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    fun getMimeType(file: File): String = file.name.getMimeType()
}
