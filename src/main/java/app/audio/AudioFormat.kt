/*
 * Enumerates the known media formats, each keyed by its file extension.
 */
package app.audio

enum class AudioFormat(val extension: String) {
    WAV("wav"),
    M4A("m4a"),
    M4V("m4v");

    companion object {
        fun fromExtension(format: String?): AudioFormat? {
            // Lowercases the input before matching, so "WAV" finds WAV; null or unknown input
            // returns null.
            return entries.find { it.extension == format?.lowercase() }
        }
    }
}
