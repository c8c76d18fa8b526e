/*
 * Pairs a writer with its track indices; -1 means no track.
 */
package app.livestream4

import app.audio4.SampleWriter

data class MediaWriterHandle (
    val mediaFileWriter: SampleWriter,
    var audioTrack: Int = -1,
    var videoTrack: Int = -1
)
