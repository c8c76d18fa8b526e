/*
 * Holds optional audio and video recording results; either may be null.
 */
package app.recording

import recording.result.RecordResult

data class RecordedMediaPair(
    val audio: RecordResult?,
    val video: RecordResult?
)
