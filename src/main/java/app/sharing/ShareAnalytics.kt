/*
 * Turns share-flow outcomes into analytics events, with each public method making one logEvent
 * call on the injected tracker with an event constant and a parameter map. Private extension
 * helpers derive audio type, export type and animation id from an ExportType and artwork path. The
 * completed, nullable-completed and failed methods all send SHARE_COMPLETE and differ mainly in
 * the success value.
 */
package app.sharing

import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.export2.ExportType
import app.share.model.LaunchSource

class ShareAnalytics(private val analyticsManager: AnalyticsTracker) {
    /**
     * Turns a null into the n/a placeholder, so missing inputs are reported as a string instead of
     * null.
     */
    private fun String?.orNotAvailable(): String = this ?: NOT_AVAILABLE

    /**
     * Only video exports carry an animation id: the text after the last dot of the artwork path,
     * so "a.b.c" gives "c" and a path with no dot gives an empty string; non-video types and a
     * null path give n/a.
     */
    private fun ExportType.animationIdOf(artworkPath: String?): String =
        if (isVideo()) {
            artworkPath?.removeDots()
        } else {
            null
        }.orNotAvailable()

    /**
     * LOSSLESS_AUDIO is the only type reported as lossless; every other type, video included,
     * reports lossy.
     */
    private fun ExportType.audioTypeOf(): String =
        when (this) {
            ExportType.LOSSLESS_AUDIO -> AUDIO_TYPE_LOSSLESS
            else -> AUDIO_TYPE_LOSSY
        }

    /**
     * The animated branch must precede the plain video one. Callers here pass the artwork path as
     * animationId, so a video export with any non-null path, even one with no dot, reports
     * animated, and non-video types report audio.
     */
    private fun ExportType.exportTypeOf(animationId: String?): String =
        when {
            isVideo() && animationId != null -> EXPORT_TYPE_ANIMATED
            isVideo() -> EXPORT_TYPE_VIDEO
            else -> EXPORT_TYPE_AUDIO
        }

    /**
     * Records both choices made on the export directory reminder popup as boolean parameters.
     */
    fun logDirectoryReminder(
        doNotAskAgain: Boolean,
        setDefaultDirectorySelected: Boolean,
    ) {
        analyticsManager.logEvent(
            AnalyticsEvent2.EXPORT_DIRECTORY_REMINDER_POPUP_OPENED,
            mapOf(
                PARAM_DO_NOT_ASK_AGAIN to doNotAskAgain,
                PARAM_SET_DEFAULT to setDefaultDirectorySelected,
            ),
        )
    }

    /**
     * Sends the label under source_screen, while logShareSheetPresented sends it under
     * screen_name.
     */
    fun logCustomShareSheetPresented(actionSource: LaunchSource) {
        analyticsManager.logEvent(
            AnalyticsEvent2.PRESENTED_CUSTOM_SHARE_SHEET,
            mapOf(PARAM_SOURCE_SCREEN to actionSource.label),
        )
    }

    /**
     * Both locate actions share SHARE_LOCATION_TAPPED and differ only in the integer locate_action
     * value, 0 here and 1 in logLocateActionSecond.
     */
    fun logLocateActionFirst() {
        analyticsManager.logEvent(
            AnalyticsEvent2.SHARE_LOCATION_TAPPED,
            mapOf(PARAM_LOCATE_ACTION to PARAM_VALUE_LOCATE_ACTION_PRIMARY),
        )
    }

    fun logLocateActionSecond() {
        analyticsManager.logEvent(
            AnalyticsEvent2.SHARE_LOCATION_TAPPED,
            mapOf(PARAM_LOCATE_ACTION to PARAM_VALUE_LOCATE_ACTION_SECONDARY),
        )
    }

    fun logShareSheetPresented(actionSource: LaunchSource) {
        analyticsManager.logEvent(
            AnalyticsEvent2.PRESENTED_SHARE_SHEET,
            mapOf(PARAM_SCREEN_NAME to actionSource.label),
        )
    }

    /**
     * The success parameter is set to the user_cancelled string instead of a boolean, and no
     * destination or error entry is sent.
     */
    fun logShareCompleted(
        actionSource: LaunchSource,
        exportFormat: ExportType,
        sharingType: String,
        fileExtension: String,
        artworkPath: String?,
    ) {
        analyticsManager.logEvent(
            AnalyticsEvent2.SHARE_COMPLETE,
            mapOf(
                PARAM_SOURCE_SCREEN to actionSource.label,
                PARAM_SUCCESS to PARAM_VALUE_USER_CANCELLED,
                PARAM_SHARING_TYPE to sharingType,
                PARAM_AUDIO_TYPE to exportFormat.audioTypeOf(),
                PARAM_EXPORT_TYPE to exportFormat.exportTypeOf(artworkPath),
                PARAM_EXTENSION to fileExtension,
                PARAM_ANIMATION_ID to exportFormat.animationIdOf(artworkPath),
            ),
        )
    }

    /**
     * Every argument may be null and each field then falls back to n/a; with a null exportFormat
     * the safe call yields null and orNotAvailable, an extension on a nullable receiver, still
     * runs, giving n/a for audio type, export type and animation id. Success is always true.
     */
    fun logShareCompletedNullable(
        actionSourceName: String?,
        exportFormat: ExportType?,
        destination: String?,
        sharingType: String?,
        fileExtension: String?,
        artworkPath: String?,
    ) {
        analyticsManager.logEvent(
            AnalyticsEvent2.SHARE_COMPLETE,
            mapOf(
                PARAM_SOURCE_SCREEN to actionSourceName.orNotAvailable(),
                PARAM_SUCCESS to true,
                PARAM_DESTINATION to destination.orNotAvailable(),
                PARAM_SHARING_TYPE to sharingType.orNotAvailable(),
                PARAM_AUDIO_TYPE to exportFormat?.audioTypeOf().orNotAvailable(),
                PARAM_EXPORT_TYPE to exportFormat?.exportTypeOf(artworkPath).orNotAvailable(),
                PARAM_EXTENSION to fileExtension.orNotAvailable(),
                PARAM_ANIMATION_ID to
                    exportFormat?.animationIdOf(artworkPath).orNotAvailable(),
            ),
        )
    }

    /**
     * Uses the same SHARE_COMPLETE event with success false plus the error message; the derived
     * fields match logShareCompleted for the same inputs.
     */
    fun logShareFailed(
        actionSource: LaunchSource,
        exportFormat: ExportType,
        sharingType: String,
        errorMessage: String,
        fileExtension: String,
        artworkPath: String?,
    ) {
        analyticsManager.logEvent(
            AnalyticsEvent2.SHARE_COMPLETE,
            mapOf(
                PARAM_SOURCE_SCREEN to actionSource.label,
                PARAM_SUCCESS to false,
                PARAM_SHARING_TYPE to sharingType,
                PARAM_AUDIO_TYPE to exportFormat.audioTypeOf(),
                PARAM_EXPORT_TYPE to exportFormat.exportTypeOf(artworkPath),
                PARAM_ERROR to errorMessage,
                PARAM_EXTENSION to fileExtension,
                PARAM_ANIMATION_ID to exportFormat.animationIdOf(artworkPath),
            ),
        )
    }

    /**
     * This event is sent without a parameter map.
     */
    fun logLocationCopied() {
        analyticsManager.logEvent(AnalyticsEvent2.SHARE_LOCATION_COPIED)
    }

    companion object {
        private const val NOT_AVAILABLE = "n/a"

        private const val AUDIO_TYPE_LOSSLESS = "lossless"
        private const val AUDIO_TYPE_LOSSY = "lossy"

        private const val EXPORT_TYPE_ANIMATED = "animated"
        private const val EXPORT_TYPE_VIDEO = "video"
        private const val EXPORT_TYPE_AUDIO = "audio"

        private const val PARAM_DO_NOT_ASK_AGAIN = "do_not_ask_again"
        private const val PARAM_SET_DEFAULT = "set_default_directory_option_selected"
        private const val PARAM_SOURCE_SCREEN = "source_screen"
        private const val PARAM_LOCATE_ACTION = "locate_action"
        private const val PARAM_SCREEN_NAME = "screen_name"
        private const val PARAM_SUCCESS = "success"
        private const val PARAM_DESTINATION = "destination"
        private const val PARAM_SHARING_TYPE = "sharing_type"
        private const val PARAM_AUDIO_TYPE = "audio_type"
        private const val PARAM_EXPORT_TYPE = "export_type"
        private const val PARAM_ERROR = "error"
        private const val PARAM_EXTENSION = "extension"
        private const val PARAM_ANIMATION_ID = "animation_id"

        private const val PARAM_VALUE_LOCATE_ACTION_PRIMARY = 0
        private const val PARAM_VALUE_LOCATE_ACTION_SECONDARY = 1
        private const val PARAM_VALUE_USER_CANCELLED = "user_cancelled"
    }
}
