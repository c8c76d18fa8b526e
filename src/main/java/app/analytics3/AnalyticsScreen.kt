package app.analytics3

/**
 * Used for screen tracking
 */
enum class AnalyticsScreen(val screenName: String) {

    /**
     * Library; Default App Toolbar menu
     */
    LIBRARY("Library"),

    /**
     * Audio recording
     */
    AUDIO_RECORDING("Audio recording"),

    /**
     * Video recording
     */
    VIDEO_RECORDING("Video recording"),

    /**
     * Settings
     */
    SETTINGS("Settings"),

    /**
     * Track renaming dialog
     */
    TRACK_RENAME("Track Rename"),

    /**
     * Song details page
     */
    SONG_DETAILS("Song Details"),

    /**
     * SOUND TOOLS Screen
     */
    SOUND_TOOLS("Sound Tools"),

    /**
     * SOUND TOOLS LEARN MORE Screen
     */
    SOUND_TOOLS_LEARN_MORE("Sound Tools Learn More"),

    /**
     * Enhanced Sound LEARN MORE Screen
     */
    DOLBY_ENHANCED_SOUND_LEARN_MORE("Acme Enhanced Sound Learn More"),

    /**
     * Audio Lossless LEARN MORE Screen
     */
    AUDIO_LOSSLESS_LEARN_MORE("Audio Lossless Learn More"),

    /**
     * Export settings screen
     */
    EXPORT_SETTINGS("Export settings"),

    /**
     * Legal Notices Screen
     */
    LEGALNOTICES("Legal Notices"),

    /**
     * Lobby Screen
     */
    LOBBY_SCREEN("Lobby Screen"),

    /**
     * Clipping Popup
     */
    CLIPPING_POPUP("Clipping Popup"),

    /**
     * Terms of use
     */
    TERMS_OF_USE("Terms of use"),

    /**
     * Live streaming recording
     */
    LIVE_STREAMING_RECORDING("Live streaming recording"),

    /**
     * Popups are tracked as screens too, alongside LIVE_STREAMING_FINISHED_POPUP.
     */
    LIVE_STREAMING_WELCOME_POPUP("Live streaming welcome popup"),

    /**
     * screenName is reported exactly as written, so the capitalisation here is part of the name.
     */
    LIVE_STREAMING_INTRO("Live Streaming intro"),

    LIVE_STREAMING_FINISHED_POPUP("Live streaming finished popup"),

    /**
     * Live streaming soundcheck
     */
    SOUNDCHECK("Soundcheck"),

    /**
     * Entries without a doc comment are still reported under their screenName.
     */
    CHOOSE_AUDIENCE("Choose audience"),

    /**
     * Live streaming noise reduction slider
     */
    LIVE_STREAM_NOISE_REDUCTION_SLIDER("Live streaming noise reduction slider"),

    STREAM_OPTIONS("Stream options"),

    SELECT_STREAMING_PLATFORM("Select streaming platform"),

    ANALYTICS_SETTINGS("Analytics settings"),

    /**
     * Demo Video screen
     */
    DEMO_VIDEO_SCREEN("Demo Video Screen"),

    /**
     * Email sign up screen
     */
    EMAIL_SIGN_UP("Email sign up"),

    /**
     * screenName need not echo the constant. USAGE_TRACKING is reported as "usage tracking
     * (GDPR)".
     */
    USAGE_TRACKING("usage tracking (GDPR)"),

    /**
     * Animation add screen
     */
    ADD_VIDEO("Add video")
}
