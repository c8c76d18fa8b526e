package app.importprogress

import android.content.ContentResolver
import android.net.Uri

/**
 * The importer reads content and file Uris only: a list naming any other kind starts nothing.
 */
internal class FileAccessChecker {

    fun check(uris: List<Uri>, onAccessible: () -> Unit) {
        if (uris.all { it.scheme == ContentResolver.SCHEME_CONTENT || it.scheme == ContentResolver.SCHEME_FILE }) {
            onAccessible()
        }
    }
}
