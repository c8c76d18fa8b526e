package share.mapping

import androidx.annotation.StringRes
import app.export2.ExportType
import media.source.MediaType
import res.R
import share.target.TargetType

/** The file a target gets: video for the video targets and the social apps, lossless for its own target. */
fun TargetType.toExportType(): ExportType = when (this) {
    TargetType.SHARE_TO_VIDEO_APPS,
    TargetType.SAVE_VIDEO_FILE,
    TargetType.INSTAGRAM,
    TargetType.FACEBOOK -> ExportType.VIDEO

    TargetType.SHARE_LOSSLESS_AUDIO -> ExportType.LOSSLESS_AUDIO
    else -> ExportType.AUDIO
}

/** The export folder an exported file is saved into. */
fun ExportType.toDestination(): MediaType = if (isVideo()) MediaType.VIDEO else MediaType.AUDIO

/** The sharing type sent with share analytics and the share intent. */
fun TargetType.getAppName(): String = name.lowercase()

@StringRes
fun TargetType.getStatusSubtitleResId(): Int = when (this) {
    TargetType.SAVE_AUDIO_FILE,
    TargetType.SAVE_VIDEO_FILE -> R.string.share_status_saving

    TargetType.SHARE_TO_DOLBY,
    TargetType.SOUNDCLOUD -> R.string.share_status_uploading

    else -> R.string.defaultHeaderRes
}
