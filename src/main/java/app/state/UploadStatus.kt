/*
 * Sealed upload status that is either idle or complete.
 */
package app.state

sealed class UploadStatus : Throwable() {
    object UploadIdle : UploadStatus()

    object UploadComplete : UploadStatus()
}
