/*
 * Upload progress state that shows only the uploading panel.
 */
package app.soundcloud

data class UploadProgress(val progress: Double) : SharingViewState(uploadingVisible = true)
