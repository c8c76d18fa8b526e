package sharing

/**
 * Where a track is shared or saved to.
 */
enum class ShareDestination {
    SHARE_TO_DOLBY,
    INSTAGRAM,
    FACEBOOK,
    SHARE_TO_AUDIO_APPS,
    SHARE_TO_VIDEO_APPS,
    SAVE_AUDIO_FILE,
    SAVE_VIDEO_FILE,
    SHARE_LOSSLESS_AUDIO,
    SOUNDCLOUD,
}
