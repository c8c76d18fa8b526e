/*
 * View state with an export progress value, which the fragment copies into the exporting bar.
 */
package app.soundcloud

data class Exporting protected constructor(
    val progress: Double
) : SharingViewState()
