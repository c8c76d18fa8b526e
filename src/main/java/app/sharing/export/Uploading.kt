/*
 * Upload-in-progress state that holds the progress and turns on uploadingVisible.
 */
package app.sharing.export

data class Uploading(val progress: Double) :
    ShareState(uploadingVisible = true)
