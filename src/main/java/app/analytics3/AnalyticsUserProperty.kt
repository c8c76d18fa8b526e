/*
 * Lists user-property keys for analytics: counts, mean durations, flags and a region code. Each
 * constant carries the string name that is reported.
 */
package app.analytics3

/**
 * A reported name can differ from the constant's name, e.g. QUANTITY_YOUTUBE_STREAM maps to
 * qty_streams_yt.
 */
enum class AnalyticsUserProperty(val propertyName: String) {

    /**
     * Numbers
     */
    QUANTITY_AUDIO("qty_tracks"),

    QUANTITY_VIDEO("qty_videos"),

    MEAN_AUDIO_DURATION("mean_track_duration"),

    MEAN_VIDEO_DURATION("mean_video_duration"),

    DEMO_VIEWED("demo_viewed"),

    EMAIL_REGISTERED("email_registered"),

    QUANTITY_STREAM("qty_streams"),

    QUANTITY_FACEBOOK_STREAM("qty_streams_facebook"),

    QUANTITY_TWITCH_STREAM("qty_streams_twitch"),

    QUANTITY_STREAMS_CUSTOM("qty_streams_custom"),

    QUANTITY_YOUTUBE_STREAM("qty_streams_yt"),

    MEAN_STREAM_DURATION("mean_stream_duration"),

    IS_GENUINE_USER("is_genuine"),

    USER_REGION_CODE("origin_country")

}
