/*
 * Turns an import failure into the string resource id of the message shown for it. A type check on
 * the exception picks one of five specific messages and falls back to a general one for any other
 * ArtemisException.
 */
package app.importing.errors

import androidx.annotation.StringRes
import app.R
import com.zalsalin.dolbyon.artemis.exception.ArtemisException
import com.zalsalin.dolbyon.artemis.exception.InvalidMediaFileUriException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedAudioTrackFormatException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedMediaFileException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedTrackInMediaFileException
import com.zalsalin.dolbyon.artemis.exception.UnSupportedVideoTrackFormatException

/**
 * The message shown for a failed import: one for each file-level cause, a general one otherwise.
 */
object ImportErrorMapper {

    /**
     * Branches are tested from the top and the first type match wins, so a subclass of a listed
     * exception gets that exception's message. For example, InvalidMediaFileUriException gives
     * import_error_unreadable and an unlisted type gives import_error_general.
     */
    @StringRes
    fun toMessageRes(exception: ArtemisException): Int = when (exception) {
        is UnSupportedMediaFileException -> R.string.import_error_unsupported_file
        is UnSupportedAudioTrackFormatException -> R.string.import_error_unsupported_audio
        is UnSupportedVideoTrackFormatException -> R.string.import_error_unsupported_video
        is UnSupportedTrackInMediaFileException -> R.string.import_error_no_track
        is InvalidMediaFileUriException -> R.string.import_error_unreadable
        else -> R.string.import_error_general
    }
}
