package app.sharing.export

/**
 * Carries export progress, which the fragment passes to the exporting progress bar as a Float.
 */
data class Exporting(val progress: Double) : ShareState(
        false,
        false
)
