/*
 * Logs one analytics event per export outcome, flagging success, whether the media is video or
 * audio, and whether a forbidden directory was chosen; CANCEL leaves both flags false.
 */
package export.status

import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2

class ExportAnalyticsTracker(private val analyticsManager: AnalyticsTracker) {

    fun trackExportStatus(
        status: ExportStatus,
        isVideo: Boolean,
    ) = analyticsManager.logEvent(
        event = AnalyticsEvent2.EXPORT_TO_CUSTOM_DIRECTORY_SELECTED,
        parameters = mapOf(
            "success" to (status == ExportStatus.SUCCESS),
            "type" to if (isVideo) "video" else "audio",
            "forbidden_directory_selected" to (status == ExportStatus.FORBIDDEN_DIRECTORY),
        ),
    )
}
