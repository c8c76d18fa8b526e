package app.soundcloud

/**
 * The fragment converts progress to Float for the uploading progress bar.
 */
data class Upload(val progress: Double) : SharingViewState(uploadingVisible = true)
