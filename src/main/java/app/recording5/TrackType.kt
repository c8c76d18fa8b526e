/*
 * Lists the kinds of track a recording can produce.
 */
package app.recording5

enum class TrackType {
    VIDEO,
    AUDIO,
    LIVE_STREAM_SOUND_CHECK
}
