package app.storage4

import android.net.Uri
import java.io.File

interface ScopeStorageManager {
    fun createChildDocument(contentUri: Uri, fileName: String): Uri?
    fun findChildDocument(contentUri: Uri, fileName: String): Uri?
    fun findDocument(contentUri: Uri): Uri?
    fun isWritable(contentUri: Uri): Boolean
    fun isDirectory(contentUri: Uri): Boolean


    fun takePermission(contentUri: Uri)

    fun releasePermission(contentUri: Uri)

    fun isReadable(contentUri: Uri): Boolean

    val musicUri: Uri

    val moviesUri: Uri

    /**
     * This is a suspending function, so callers must run it from a coroutine. It writes
     * sourceFile's bytes to contentUri.
     */
    suspend fun copyFileToContentUri(contentUri: Uri, sourceFile: File)

    /** Removes the document at contentUri, such as the partial output of a stopped export. */
    fun deleteUri(contentUri: Uri)
}
