/*
 * Reports library-screen user actions to the injected AnalyticsTracker. Each method sends one
 * fixed AnalyticsEvent2 constant, most with a small parameter map, except openLibrary, which logs
 * a screen view instead. The class keeps no state of its own, so its methods can be called in any
 * order.
 */
package app.library.analytics

import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import app.library.filter.FilterState

class LibraryAnalytics(
    private val analytics: AnalyticsTracker,
) {

    /**
     * Success and count go out under the same event, so a failed delete is logged with success
     * false and the given count, zero included.
     */
    fun reportBatchDelete(isSuccess: Boolean, tracksCount: Int) =
        analytics.logEvent(
            AnalyticsEvent2.BATCH_DELETE,
            mapOf(
                "deleted_tracks_count" to tracksCount,
                "success" to isSuccess,
            )
        )

    /**
     * Each filter flag is nullable and null is sent as false, so the map always carries all five
     * keys with Boolean values; for example isAudio null and isVideo true give audio=false and
     * video=true.
     */
    fun trackFilterChange(libraryFilter: FilterState) =
        analytics.logEvent(AnalyticsEvent2.FILTER_CHANGE, mapOf(
            "audio" to (libraryFilter.isAudio ?: false),
            "audioWithVisualization" to (libraryFilter.isWithVisualization ?: false),
            "video" to (libraryFilter.isVideo ?: false),
            "lossless" to (libraryFilter.isLossless ?: false),
            "favorites" to (libraryFilter.isFavorite ?: false),
        ))

    fun openLibrary() {
        analytics.logScreenView(AnalyticsScreen.LIBRARY)
    }

    fun trackRenameOpened() =
        analytics.logEvent(AnalyticsEvent2.TRACK_RENAME_OPENED, mapOf(
            "source_screen" to "Library",
        ))

    /**
     * Sharing from the library opens the in-app share sheet.
     */
    fun trackShareClicked() =
        analytics.logEvent(AnalyticsEvent2.PRESENTED_CUSTOM_SHARE_SHEET, mapOf(
            "source_screen" to "Library",
        ))

    /**
     * Sent with no parameter map, unlike the other events here.
     */
    fun trackSearchOpened() =
        analytics.logEvent(AnalyticsEvent2.SEARCH_OPENED)

    /**
     * The screen key differs by event: the confirmation and deletion events use screen_name, the
     * favorite events use source, and the rename and share events use source_screen.
     */
    fun trackBatchDeleteConfirmationShown() =
        analytics.logEvent(AnalyticsEvent2.SHOWED_BATCH_DELETE_SONG_CONFIRMATION_ALERT, mapOf(
            "screen_name" to "Library",
        ))

    fun trackDeleteConfirmationShown() =
        analytics.logEvent(AnalyticsEvent2.SHOWED_DELETE_SONG_CONFIRMATION_ALERT, mapOf(
            "screen_name" to "Library",
        ))

    fun trackTrackFavorited() =
        analytics.logEvent(AnalyticsEvent2.FAVORITED_TRACK, mapOf(
            "source" to "Library",
        ))

    fun trackTrackUnfavorited() =
        analytics.logEvent(AnalyticsEvent2.UNFAVORITED_TRACK, mapOf(
            "source" to "Library",
        ))

    fun trackDeletionCancelled() =
        analytics.logEvent(AnalyticsEvent2.USER_CANCELLED_SONG_DELETION, mapOf(
            "screen_name" to "Library",
        ))

    fun trackDeletionConfirmed() =
        analytics.logEvent(AnalyticsEvent2.USER_CONFIRMED_SONG_DELETION, mapOf(
            "screen_name" to "Library",
        ))
}
