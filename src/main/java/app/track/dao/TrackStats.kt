/*
 * Keeps lifetime statistics about recorded tracks and streams in preferences through
 * SharedPrefsWrapper: counts per track type and per streaming target, summed durations per track
 * type, and a flag for whether the demo video was viewed. Each property maps to exactly one key.
 * Its getter reads that key with a zero or false default, and its setter overwrites it. The object
 * holds no state besides the wrapper, so callers update a counter by reading and then assigning.
 * For example, `totalVideoTracksNumber += 1` reads 4 and writes 5, and on first use it reads 0 and
 * writes 1.
 */
package app.track.dao

import app.system.SharedPrefsWrapper

/*
 * DAO Class for track and stream statistics
 */

class TrackStats(
    private val prefs: SharedPrefsWrapper,
) {

    // region: Tracks & Streams Counter

    var totalAudioTracksNumber: Int
        get() =
            prefs.readInt(KEY_TOTAL_AUDIO_TRACKS_NUMBER, DEFAULT_TOTAL_AUDIO_TRACKS_NUMBER)
        set(value) =
            prefs.writeValue(KEY_TOTAL_AUDIO_TRACKS_NUMBER, value)

    /**
     * This is an Int counter, so the same read-then-write pattern applies, and values past
     * Int.MAX_VALUE wrap.
     */
    var totalVideoTracksNumber: Int
        get() =
            prefs.readInt(KEY_TOTAL_VIDEO_TRACKS_NUMBER, DEFAULT_TOTAL_VIDEO_TRACKS_NUMBER)
        set(value) =
            prefs.writeValue(KEY_TOTAL_VIDEO_TRACKS_NUMBER, value)

    /**
     * Stream tracks are counted separately from the per-target stream counters below.
     */
    var totalStreamTracksNumber: Int
        get() =
            prefs.readInt(KEY_TOTAL_STREAM_TRACKS_NUMBER, DEFAULT_TOTAL_STREAM_TRACKS_NUMBER)
        set(value) =
            prefs.writeValue(KEY_TOTAL_STREAM_TRACKS_NUMBER, value)

    /**
     * This counter falls back to DEFAULT_TOTAL_STREAMS_NUMBER, a default it shares with the
     * YouTube and Twitch counters.
     */
    var totalCustomRtmpStreamsNumber: Int
        get() =
            prefs.readInt(KEY_TOTAL_CUSTOM_RTMP_STREAMS_NUMBER, DEFAULT_TOTAL_STREAMS_NUMBER)
        set(value) =
            prefs.writeValue(KEY_TOTAL_CUSTOM_RTMP_STREAMS_NUMBER, value)

    /**
     * This uses the same shared default as the custom RTMP and Twitch counters.
     */
    var totalYoutubeStreamsNumber: Int
        get() =
            prefs.readInt(KEY_TOTAL_YOUTUBE_STREAMS_NUMBER, DEFAULT_TOTAL_STREAMS_NUMBER)
        set(value) =
            prefs.writeValue(KEY_TOTAL_YOUTUBE_STREAMS_NUMBER, value)

    /**
     * This uses the same shared default as the custom RTMP and YouTube counters.
     */
    var totalTwitchStreamsNumber: Int
        get() =
            prefs.readInt(KEY_TOTAL_TWITCH_STREAMS_NUMBER, DEFAULT_TOTAL_STREAMS_NUMBER)
        set(value) =
            prefs.writeValue(KEY_TOTAL_TWITCH_STREAMS_NUMBER, value)

    /**
     * The duration is a Long accumulated by callers, and neither the property nor its key names a
     * unit.
     */
    var videoTracksTotalDuration: Long
        get() =
            prefs.readLong(KEY_VIDEO_TRACKS_TOTAL_DURATION, DEFAULT_VIDEO_TRACKS_TOTAL_DURATION)
        set(value) =
            prefs.writeValue(KEY_VIDEO_TRACKS_TOTAL_DURATION, value)

    /**
     * The audio duration follows the same pattern as the video duration, as an unannotated Long
     * total.
     */
    var audioTracksTotalDuration: Long
        get() =
            prefs.readLong(KEY_AUDIO_TRACKS_TOTAL_DURATION, DEFAULT_AUDIO_TRACKS_TOTAL_DURATION)
        set(value) =
            prefs.writeValue(KEY_AUDIO_TRACKS_TOTAL_DURATION, value)

    /**
     * Only the stream duration carries a unit in its property and key names, which say seconds.
     */
    var streamTracksTotalDurationSeconds: Long
        get() =
            prefs.readLong(KEY_STREAM_TRACKS_TOTAL_DURATION_SECONDS,
                           DEFAULT_STREAM_TRACKS_TOTAL_DURATION)
        set(value) =
            prefs.writeValue(KEY_STREAM_TRACKS_TOTAL_DURATION_SECONDS, value)

    // endregion

    companion object {
        // region: Keys

        private const val KEY_DEMO_VIDEO_VIEWED = "pc_demo_video_viewed"

        // Renaming any of these key strings makes its property read its default again, because the
        // stored value is no longer found.
        private const val KEY_VIDEO_TRACKS_TOTAL_DURATION =
            "pc_video_tracks_total_duration"

        // audioTracksTotalDuration reads and writes through this key.
        private const val KEY_AUDIO_TRACKS_TOTAL_DURATION =
            "pc_audio_tracks_total_duration"

        // The key string carries the same seconds suffix as its property.
        private const val KEY_STREAM_TRACKS_TOTAL_DURATION_SECONDS =
            "pc_stream_tracks_total_duration_seconds"

        // totalAudioTracksNumber reads and writes through this key.
        private const val KEY_TOTAL_AUDIO_TRACKS_NUMBER =
            "pc_total_audio_tracks_number"

        // totalVideoTracksNumber reads and writes through this key.
        private const val KEY_TOTAL_VIDEO_TRACKS_NUMBER =
            "pc_total_video_tracks_number"

        // totalStreamTracksNumber reads and writes through this key.
        private const val KEY_TOTAL_STREAM_TRACKS_NUMBER =
            "pc_total_stream_tracks_number"

        // totalCustomRtmpStreamsNumber reads and writes through this key.
        private const val KEY_TOTAL_CUSTOM_RTMP_STREAMS_NUMBER =
            "pc_total_custom_rtmp_streams_number"

        // totalYoutubeStreamsNumber reads and writes through this key.
        private const val KEY_TOTAL_YOUTUBE_STREAMS_NUMBER =
            "pc_total_youtube_streams_number"

        // totalTwitchStreamsNumber reads and writes through this key.
        private const val KEY_TOTAL_TWITCH_STREAMS_NUMBER =
            "pc_total_twitch_streams_number"

        // endregion

        // region: Default values

        private const val DEFAULT_DEMO_VIDEO_VIEWED = false

        // The duration totals start from zero when nothing is stored.
        private const val DEFAULT_VIDEO_TRACKS_TOTAL_DURATION = 0L

        private const val DEFAULT_AUDIO_TRACKS_TOTAL_DURATION = 0L

        // streamTracksTotalDurationSeconds falls back to this, despite the shorter name.
        private const val DEFAULT_STREAM_TRACKS_TOTAL_DURATION = 0L

        // A fresh install, or an absent key, reports zero audio tracks.
        private const val DEFAULT_TOTAL_AUDIO_TRACKS_NUMBER = 0

        private const val DEFAULT_TOTAL_VIDEO_TRACKS_NUMBER = 0

        private const val DEFAULT_TOTAL_STREAM_TRACKS_NUMBER = 0

        // Three stream counters share this default, so changing it changes all three.
        private const val DEFAULT_TOTAL_STREAMS_NUMBER = 0

        // endregion
    }

    // region: Demo video

    var isDemoVideoViewed: Boolean
        get() =
            prefs.readBoolean(KEY_DEMO_VIDEO_VIEWED, DEFAULT_DEMO_VIDEO_VIEWED)
        set(value) =
            prefs.writeValue(KEY_DEMO_VIDEO_VIEWED, value)

    // endregion
}
