/*
 * Maps output container formats to file extensions; fromExtension matches case-insensitively and
 * returns null for unknown or null input.
 */
package app.media

enum class OutputFormat(val extension: String) {
    WAV("wav"),
    M4A("m4a"),
    M4V("m4v"),
    MP4("mp4");

    companion object {
        fun fromExtension(format: String?): OutputFormat? =
                entries.firstOrNull { it.extension == format?.lowercase() }
    }
}
