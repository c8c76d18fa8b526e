/*
 * Wraps the Storage Access Framework behind ScopeStorageManager. Tree URIs from a folder grant are
 * resolved with DocumentFile.fromTreeUri, and URIs of one document with fromSingleUri. From there
 * it creates or finds children, checks access, and keeps or drops read/write grants. It also
 * copies a local file into a document. A failed copy deletes its partial output before the error
 * is rethrown.
 */
package app.storage4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import g3.getMimeType
import g3.orFalse
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AndroidScopeStorageManager(
    private val context: Context,
) : ScopeStorageManager {

    /**
     * Creates the child with a MIME type that getMimeType derives from fileName. Returns null when
     * the tree can't be resolved or the provider refuses the file.
     */
    override fun createChildDocument(contentUri: Uri, fileName: String): Uri? {
        val dir = DocumentFile.fromTreeUri(context, contentUri)
        return dir?.createFile(fileName.getMimeType(), fileName)?.uri
    }

    /**
     * Matches children by display name and returns null when none matches.
     */
    override fun findChildDocument(contentUri: Uri, fileName: String): Uri? {
        val dir = DocumentFile.fromTreeUri(context, contentUri)
        return dir?.findFile(fileName)?.uri
    }

    /**
     * Returns the root document URI built from the tree, not the tree URI passed in.
     */
    override fun findDocument(contentUri: Uri): Uri? {
        return DocumentFile.fromTreeUri(context, contentUri)?.uri
    }

    /**
     * True only for a single document that is a file the app can both read and write.
     */
    override fun isWritable(contentUri: Uri): Boolean {
        val documentFile = DocumentFile.fromSingleUri(context, contentUri)

        return documentFile?.run { isFile() && canRead() && canWrite() }.orFalse()
    }

    /**
     * Its callers remove a document with it (the folder-access probe, a cancelled save's output):
     * true once the document is deleted.
     */
    override fun isDirectory(contentUri: Uri): Boolean {
        val documentFile = DocumentFile.fromSingleUri(context, contentUri)

        return documentFile?.delete().orFalse()
    }

    override val musicUri: Uri
        get() = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", musicPath)

    override val moviesUri: Uri
        get() = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", moviesPath)


    /**
     * Keeps the read and write grant across restarts. Both flags must be in the grant the picker
     * returned, or the call throws.
     */
    override fun takePermission(contentUri: Uri) {
        context.contentResolver?.takePersistableUriPermission(
            contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
    }

    override fun releasePermission(contentUri: Uri) {
        context.contentResolver?.releasePersistableUriPermission(
            contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
    }

    override suspend fun copyFileToContentUri(contentUri: Uri, sourceFile: File) {
        withContext(Dispatchers.IO) {
            try {
                // Mode "wt" truncates the target, so no old bytes remain after a shorter file. A
                // null descriptor copies nothing and throws nothing. Data moves in 262144-byte
                // chunks.
                context.contentResolver.openFileDescriptor(contentUri, "wt")?.use { parcelFileDescriptor ->
                    FileOutputStream(parcelFileDescriptor.fileDescriptor).use { outputStream ->
                        FileInputStream(sourceFile).use { inputStream ->
                            inputStream.copyTo(outputStream, 1024 * 256)
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "AndroidScopeStorageManager failed to copy track")
                try {
                    val resolver = context.contentResolver
                    // Tries the provider's delete first and falls back to DocumentFile only when
                    // that reports false. Cleanup errors are logged and swallowed, so the original
                    // exception is the one rethrown.
                    val wasDeleted = DocumentsContract.deleteDocument(resolver, contentUri)

                    if (!wasDeleted) {
                        val f = DocumentFile.fromSingleUri(context, contentUri)
                        f?.delete()
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to delete partial file: $contentUri")
                }

                throw e
            }
        }
    }

    /**
     * Uses the same two-step delete as the copy cleanup, but failures are only logged.
     */
    override fun deleteUri(contentUri: Uri) {
        try {
            if (!DocumentsContract.deleteDocument(context.contentResolver, contentUri)) {
                DocumentFile.fromSingleUri(context, contentUri)?.delete()
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete $contentUri")
        }
    }

    override fun isReadable(contentUri: Uri): Boolean {
        val documentFile = DocumentFile.fromTreeUri(context, contentUri)
        // True only when the tree resolves to a directory that is both readable and writable.
        return documentFile?.run { isDirectory() && canRead() && canWrite() }.orFalse()
    }

    private companion object {
        /**
         * Document ids on the primary volume, in the "primary:" form the external storage provider
         * uses.
         */
        val musicPath = "primary:${Environment.DIRECTORY_MUSIC}"
        val moviesPath = "primary:${Environment.DIRECTORY_MOVIES}"
    }
}
