package share.target

/** Where a shared or exported track goes: an app, a file on the device or an upload service. */
enum class TargetType {
    SHARE_TO_AUDIO_APPS,
    SHARE_TO_VIDEO_APPS,
    SHARE_LOSSLESS_AUDIO,
    SAVE_AUDIO_FILE,
    SAVE_VIDEO_FILE,
    INSTAGRAM,
    FACEBOOK,
    SHARE_TO_DOLBY,
    SOUNDCLOUD
}
