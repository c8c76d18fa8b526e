/*
 * Lists the three export formats, with helpers that test for video or lossless audio.
 */
package app.export2

enum class ExportType {
    AUDIO,
    VIDEO,
    LOSSLESS_AUDIO;

    fun isVideo(): Boolean = this === VIDEO;

    fun isLosslessAudio(): Boolean = this == LOSSLESS_AUDIO;
}
