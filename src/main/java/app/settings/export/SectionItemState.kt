package app.settings.export

/**
 * State of the export settings screen: whether custom export folders are on ([active]), the
 * audio ([title]) and video ([subtitle]) folder paths, and whether a folder is set to reset
 * ([progress]).
 */
data class SectionItemState(
    val active: Boolean,
    val title: String?,
    val subtitle: String?,
    val progress: Boolean,
) {
    companion object {
        fun initialState() = SectionItemState(active = false, title = null, subtitle = null, progress = false)
    }
}
