/*
 * Reads a content URI's display name and MIME type through the context's content resolver.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import g3.runIfTrue

class MediaUriReader(private val context: Context) {

    fun getDisplayName(contentUri: Uri): String? {
        // A null cursor from query gives null, and use closes the cursor once reading is done.
        return context.contentResolver.query(contentUri, null, null, null, null)?.use {
            // getColumnIndex returns -1 when the provider has no display-name column.
            val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst().runIfTrue { it.getString(columnIndex) }
        }
    }

    fun getMimeType(contentUri: Uri): String? {
        return context.contentResolver.getType(contentUri)
    }
}
