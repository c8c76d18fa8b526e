package app.analytics3

/**
 * Used for event logging
 */
enum class AnalyticsEvent2(val eventName: String) {

    /**
     * Settings
     */

    // Track

    /**
     * Track renaming dialog has been opened
     */
    TRACK_RENAME_OPENED("track_rename_opened"),

    /**
     * User renamed a track
     */
    TRACK_RENAMED("track_renamed"),

    /**
     * Search panel opened
     */
    SEARCH_OPENED("search_opened"),

    /**
     * Event triggered when track tags have been updated
     */
    TRACK_TAGS_UPDATED("hashtags_updated"),

    /**
     * Event triggered when the user changes the filter
     */
    FILTER_CHANGE("filter_change"),

    /**
     * Event triggered when user favorites a track
     */
    FAVORITED_TRACK("favorited_track"),

    /**
     * Event triggered when user unfavorites a track
     */
    UNFAVORITED_TRACK("unfavorited_track"),

    /**
     * Event triggered when song is paused
     */
    SONG_PAUSED("song_paused"),

    /**
     * Event triggered when song is played
     */
    SONG_PLAYED("song_played"),

    /**
     * Event triggered when the user toggles the enhancement setting on and off
     */
    DOLBY_ENHANCEMENT_TOGGLED("acme_enhancement_toggled"),

    /**
     * Event triggered when a the song details screen is shown
     */
    SHOWED_DETAILS_SCREEN("showed_details_screen"),

    /**
     * Track deletion confirmed
     */
    USER_CONFIRMED_SONG_DELETION("user_confirmed_song_deletion"),

    /**
     * Track deletion cancelled
     */
    USER_CANCELLED_SONG_DELETION("user_cancelled_song_deletion"),

    /**
     * Track deletion popup shown
     */
    SHOWED_DELETE_SONG_CONFIRMATION_ALERT("showed_delete_song_confirmation_alert"),

    /**
     * Batch tracks deletion confirmed
     */
    USER_CONFIRMED_BATCH_SONG_DELETION("user_confirmed_batch_song_deletion"),

    /**
     * Batch tracks deletion cancelled
     */
    USER_CANCELLED_BATCH_SONG_DELETION("user_cancelled_batch_song_deletion"),

    /**
     * Batch tracks deletion popup shown
     */
    SHOWED_BATCH_DELETE_SONG_CONFIRMATION_ALERT("showed_batch_delete_song_confirm_alert"),

    /**
     * Batch delete button tapped
     */
    BATCH_DELETE("batch_delete"),

    /**
     * Audio recording started
     */
    STARTED_RECORDING_AUDIO_FILE("started_recording_audio_file"),

    /**
     * Audio recording finished
     */
    STOPPED_RECORDING_AUDIO_FILE("stopped_recording_audio_file"),

    /**
     * Video recording started
     */
    STARTED_RECORDING_VIDEO_FILE("started_recording_video_file"),

    /**
     * Video recording finished
     */
    STOPPED_RECORDING_VIDEO_FILE("stopped_recording_video_file"),

    /**
     * Instant recording has triggered clipping
     */
    INSTANT_CLIPPING_OCCURRED("instant_clipping_occurred"),

    /**
     * Clipping triggered finished recording
     */
    INSTANT_RECORDING_CLIPPED("instant_recording_clipped"),

    /**
     * Changed noise reduction settings
     */
    CHANGED_NOISE_REDUCTION_SETTINGS("changed_noise_reduction_settings"),

    /**
     * User left feedback
     */
    USER_LEFT_FEEDBACK("user_left_feedback"),

    /**
     *
     * Help & Support
     */

    // Privacy Policy

    /**
     * URL to privacy policy opened.
     */
    PRIVACY_POLICY_URL_OPENED("privacy_policy_url_opened"),

    /**
     * Help & Support
     */

    // Recording tips

    /**
     * Recording tips opened.
     */
    RECORDING_TIPS_OPENED("recording_tips_opened"),

    /**
     * User accepts or rejects analytics usage tracking
     */

    // GDPR Analytics Dialog

    /**
     * User has changed analytics settings
     */
    ANALYTICS_PERMISSION_TOGGLED("analytics_permission_toggled"),

    /**
     * Advanced Settings
     */

    // Advanced settings

    /**
     * User tapped "Save recordings to custom directory"
     */
    EXPORT_TO_CUSTOM_DIRECTORY_SWITCH_TAPPED("export_to_custom_directory_switch_tapped"),

    /**
     * User toggled "Save recordings to custom folder"
     */
    EXPORT_TO_CUSTOM_DIRECTORY_SELECTED("export_to_custom_directory_selected"),

    /**
     * User tapped "Capture audio at source quality"
     */
    LOSSLESS_AUDIO_SWITCH_TAPPED("lossless_audio_switch_tapped"),

    /**
     * Show dialog that lossless audio files can get large
     */
    SHOW_SIZE_WARNING("show_size_warning"),

    /**
     * About screen
     */

    // Sharing

    /**
     * User shared the app link using share sheet in settings
     */
    SHARED_APP_LINK("shared_app_link"),

    // Rating

    /**
     * User tapped Yes to rating the app in Appstore/Play
     */
    RATED_IN_APP_STORE("rated_in_app_store"),

    /**
     * App exporting > sharing
     */

    // Custom share alert

    /**
     * Presented in-app custom share sheet
     */
    PRESENTED_CUSTOM_SHARE_SHEET("presented_custom_share_sheet"),

    // System share sheet

    /**
     * Presented system share sheet
     */
    PRESENTED_SHARE_SHEET("presented_share_sheet"),

    /**
     * Export directory reminder popup opened
     */
    EXPORT_DIRECTORY_REMINDER_POPUP_OPENED("export_directory_reminder_popup_opened"),

    /**
     * Track finished exporting
     */
    TRACK_EXPORTING_FINISHED("track_exporting_finished"),

    /**
     * Track failed to export
     */
    TRACK_EXPORTING_FAILED("track_exporting_failed"),

    /**
     * Sharing has been completed from the share sheet
     */
    SHARE_COMPLETE("share_complete"),

    // Exporting location

    /**
     * User tapped on file path in highlighted text
     */
    SHARE_LOCATION_TAPPED("track_exporting_location"),

    /**
     * User tapped on file path in Copy Location button
     */
    SHARE_LOCATION_COPIED("track_exporting_location_copied"),

    // Import

    /**
     * Import of files started
     */
    IMPORT_TRACK("import_track"),

    /**
     * Batch import started
     */
    BATCH_IMPORT("batch_import"),

    /**
     * SoundCloud sharing
     */

    // Exporting screen

    /**
     * SoundCloud sign in button tapped
     */
    SOUND_CLOUD_SHARING_STARTED("sound_cloud_sharing_started"),

    /**
     * SoundCloud sign in cancelled
     */
    SOUND_CLOUD_SHARING_CANCELLED("sound_cloud_sharing_cancelled"),

    /**
     * SoundCloud sign in failed
     */
    SOUND_CLOUD_SHARING_FAILED("sound_cloud_sharing_failed"),

    /**
     * SoundCloud sign in successful
     */
    SOUND_CLOUD_SHARING_SUCCESSFUL("sound_cloud_sharing_successful"),

    /**
     * Edit tool tracking
     */
    SOUND_TOOLS_BUTTON_TAPPED("sound_tools_button_tapped"),
    /**
     * The eventName string, not the constant, is what gets logged. Two constants sharing a string
     * could not be told apart. Changing a string splits that event's history across two names.
     */
    SOUND_TOOLS_DONE_TAPPED("sound_tools_done_tapped"),
    /**
     * Logged names in this group are the constant names in lower snake case.
     */
    SOUND_TOOLS_CANCEL_TAPPED("sound_tools_cancel_tapped"),
    SOUND_TOOL_SET("sound_tool_set"),

    /**
     * Demo Video Screen
     */
    LOBBY_SCREEN("lobby_screen"),
    /**
     * This is separate from AnalyticsScreen.DEMO_VIDEO_SCREEN, which is reported as a screen with
     * its own name.
     */
    DEMO_VIDEO_SCREEN("demo_video_screen"),
    EMAIL_SIGNUP("email_signup"),
    EMAIL_SIGNUP_SUCCESSFUL("email_signup_successful"),
    EMAIL_UPDATE("email_update"),
    /**
     * These are distinct events from ANALYTICS_PERMISSION_TOGGLED. Each string is counted
     * separately, even where the meanings look close.
     */
    ANALYTICS_USAGE_TRACKING("analytics_usage_tracking"),
    ANALYTICS_PERMISSION("analytics_permission"),
    ADD_ANIMATION_OPENED("add_animation_opened"),
    ANIMATION_SELECTED("animation_selected"),

    /**
     * Live streaming
     */

    LIVE_STREAMING_STARTED("live_streaming_started"),
    /**
     * Start and stop are separate events; nothing here pairs them.
     */
    LIVE_STREAMING_STOPPED("live_streaming_stopped"),
    /**
     * Sign-in and sign-out are separate names per platform rather than one event with a platform
     * parameter. Adding a platform means adding two entries.
     */
    TWITCH_SIGN_IN("twitch_sign_in"),
    TWITCH_SIGN_OUT("twitch_sign_out"),
    YOUTUBE_SIGN_IN("youtube_sign_in"),
    YOUTUBE_SIGN_OUT("youtube_sign_out"),
    FACEBOOK_SIGN_IN("facebook_sign_in"),
    FACEBOOK_SIGN_OUT("facebook_sign_out"),
    /**
     * Unlike the entries above it, this name carries no platform.
     */
    DESCRIPTION_CHANGED("description_changed"),

    // Live streaming soundcheck
    STARTED_RECORDING_SOUNDCHECK("started_recording_soundcheck"),
    /**
     * Recording start, stop and playback of the soundcheck each have their own name. They do not
     * reuse the recording events above.
     */
    STOPPED_RECORDING_SOUNDCHECK("stopped_recording_soundcheck"),
    SOUNDCHECK_RECORDING_PLAYBACK("soundcheck_recording_playback"),

    // Silent audio recording
    AUDIO_SOURCE_UNPROCESSED("audio_source_unprocessed"),

    /**
     * The logged names spell "idtoken" as one word, e.g. "idtoken_fetch_succeeded". Queries must
     * use that spelling, not the constant's.
     */
    ID_TOKEN_FETCH_SUCCEEDED("idtoken_fetch_succeeded"),
    ID_TOKEN_FETCH_FAILED("idtoken_fetch_failed"),
}
