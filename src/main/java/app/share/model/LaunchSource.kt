/*
 * Launch origins, each with a display label used for lookup by label.
 */
package app.share.model

enum class LaunchSource(val label: String) {
    LIBRARY("Library"),
    SONG_DETAILS("Song Details"),
    AUDIO_RECORDING("Audio recording");

    companion object {
        fun fromLabelOrDefault(
            source: String,
            default: LaunchSource = LIBRARY
        ): LaunchSource {
            // The match is exact and case-sensitive, so "library" falls back to default.
            return entries.firstOrNull { it.label == source } ?: default
        }
    }
}
