/*
 * Reports the recording area's screen views and user actions to the injected AnalyticsTracker, its
 * only state. Screen-view methods pass an AnalyticsScreen constant to logScreenView. Event methods
 * pass an AnalyticsEvent2 constant with a one-entry parameter map to logEvent. Each call stands
 * alone, so the order of calls doesn't matter.
 */
package analytics.recording

import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen

class RecordingAnalytics(private val analytics: AnalyticsTracker) {

    fun logAudioClippingButtonScreenViewed() {
        analytics.logScreenView(AnalyticsScreen.CLIPPING_POPUP)
    }

    fun trackAudioRecording() {
        analytics.logScreenView(AnalyticsScreen.AUDIO_RECORDING)
    }

    fun trackLiveStreamingIntro() {
        analytics.logScreenView(AnalyticsScreen.LIVE_STREAMING_INTRO)
    }

    /**
     * The source value comes from the clipping popup's screenName rather than a literal, so it
     * follows any change to that enum's name.
     */
    fun raldeZoTipsOpened() {
        analytics.logEvent(
            AnalyticsEvent2.RECORDING_TIPS_OPENED,
            mapOf("source_screen" to AnalyticsScreen.CLIPPING_POPUP.screenName)
        )
    }
    /**
     * Parameter keys differ between events: rename uses source_screen, favorite events use source,
     * and deletion events use screen_name; reports matching on keys depend on these exact strings.
     */
    fun trackTrackRenameOpened() {
        analytics.logEvent(
            AnalyticsEvent2.TRACK_RENAME_OPENED,
            mapOf("source_screen" to "Audio recording")
        )
    }

    /**
     * This and both deletion outcome events share the screen_name key and the same literal value,
     * so the dialog's three events can be joined on it.
     */
    fun trackDeleteConfirmationShown() {
        analytics.logEvent(
            AnalyticsEvent2.SHOWED_DELETE_SONG_CONFIRMATION_ALERT,
            mapOf("screen_name" to "Audio recording")
        )
    }

    fun trackFavorited() {
        analytics.logEvent(
            AnalyticsEvent2.FAVORITED_TRACK,
            mapOf("source" to "Audio recording")
        )
    }

    fun trackUnfavorited() {
        analytics.logEvent(
            AnalyticsEvent2.UNFAVORITED_TRACK,
            mapOf("source" to "Audio recording")
        )
    }

    fun trackDeletionCancelled() {
        analytics.logEvent(
            AnalyticsEvent2.USER_CANCELLED_SONG_DELETION,
            mapOf("screen_name" to "Audio recording")
        )
    }

    fun trackDeletionConfirmed() {
        analytics.logEvent(
            AnalyticsEvent2.USER_CONFIRMED_SONG_DELETION,
            mapOf("screen_name" to "Audio recording")
        )
    }

    fun trackVideoRecording() {
        analytics.logScreenView(AnalyticsScreen.VIDEO_RECORDING)
    }
}
