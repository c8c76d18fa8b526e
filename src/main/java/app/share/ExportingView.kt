package app.share

/** What the exporting popup shows of the track being exported, and its close action. */
interface ExportingView {
    fun isLossless(): Boolean
    fun isVideo(): Boolean
    fun isArtwork(): Boolean
    fun closePopup()
}
