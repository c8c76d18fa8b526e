package app.sharing.export

/**
 * Carries export progress, which the fragment passes to the exporting progress bar as a Float; the
 * exporting panel shows.
 */
data class Exporting(val progress: Double) : ShareState(
        true,
        false
)
