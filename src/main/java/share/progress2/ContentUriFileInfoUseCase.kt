package share.progress2

import android.content.Intent
import android.net.Uri
import app.media2.MediaUriReader

class ContentUriFileInfoUseCase(
    private val contextUriHelper: MediaUriReader
) {

    data class Output(
        val fileName: String,
        val filePath: String,
        val fileIntent: Intent,
        val isNavigable: Boolean
    )

    companion object {
        /**
         * The directory MIME type is used for the view intent, whatever the URI points at.
         */
        private const val EXTERNAL_STORAGE_DIR_TYPE = "vnd.android.document/directory"
        private const val DOWNLOAD_AUTHORITY = "com.android.providers.downloads.documents"
        private const val GOOGLE_DRIVE_AUTHORITY = "com.google.android.apps.docs.storage"
        private const val PRIMARY_PREFIX = "primary:"
    }


    private fun isNavigableAuthority(contentUri: Uri): Boolean =
        when (contentUri.authority) {
            // Only a null authority and the Drive provider report false; every other authority
            // counts as navigable.
            null, GOOGLE_DRIVE_AUTHORITY -> false
            else -> true
        }


    /**
     * For other providers, "primary:Music/a.wav" becomes "Music/a.wav"; a missing last segment
     * gives "".
     */
    private fun resolveDisplayPath(contentUri: Uri, fileName: String): String =
        when (contentUri.authority) {
            // The Downloads path is built from the display name, so an empty name yields
            // "Download/".
            DOWNLOAD_AUTHORITY -> "Download/$fileName"
            else -> contentUri.lastPathSegment?.removePrefix(PRIMARY_PREFIX).orEmpty()
        }


    private fun buildViewIntent(contentUri: Uri): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndTypeAndNormalize(contentUri, EXTERNAL_STORAGE_DIR_TYPE)
            // Lets the receiving app read this URI without its own permission grant.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }


    /**
     * Returns all display properties of [contentUri] as a single [Output]:
     * - [Output.fileName]: display name from the content provider; empty string if unavailable
     * - [Output.fileIntent]: [Intent.ACTION_VIEW] with the [EXTERNAL_STORAGE_DIR_TYPE] MIME type
     * - [Output.filePath]: best-effort display path for UI subtitles:
     *   - Downloads provider → "Download/$fileName"
     *   - others             → last path segment without [PRIMARY_PREFIX]; empty string if unavailable
     * - [Output.isNavigable]: false for Google Drive or a missing authority
     */
    suspend fun getFileInfo(contentUri: Uri): Output {
        val fileName = contextUriHelper.getDisplayName(contentUri).orEmpty()
        return Output(
            fileName = fileName,
            filePath = resolveDisplayPath(contentUri, fileName),
            fileIntent = buildViewIntent(contentUri),
            isNavigable = isNavigableAuthority(contentUri)
        )
    }
}
