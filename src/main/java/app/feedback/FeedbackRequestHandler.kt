/*
 * Decides when to offer the in-app feedback dialog and acts on the user's answer, keeping its
 * state in ConfigPrefs. shouldShowFeedback reads the opt-out flag and the last request time, then
 * checks the stored track count, while handleAction writes those same values back. Accepting opens
 * the mixer. The negative choice opens an email with device details and logs the outcome. Neutral
 * or cancel only restart the waiting interval.
 */
package app.feedback

import android.content.Context

import app.analytics2.AnalyticsTracker

import app.analytics3.AnalyticsEvent2

import g3.capitalize

import g3.filterNotNullValues

import app.feedback.api.FeedbackApi

import app.fragment.StringResources

import app.navigation2.Navigator

import app.storage3.TrackStorage

import app.system.AppInfoProvider

import app.track.dao.AbstractTrackDao

import app.track.dao.ConfigPrefs

import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogAction

import dialog.action.onCancelAction

import dialog.action.onNegativeAction

import dialog.action.onNeutralAction

import dialog.action.onPositiveAction

import org.threeten.bp.Duration

import org.threeten.bp.OffsetDateTime

import io.reactivex.Single




/**
 * Handles the in-app feedback request.
 */
class FeedbackRequestHandler constructor(
    private val navigator: Navigator,
    private val tracksDao: AbstractTrackDao,
    private val configDao: ConfigPrefs,
    private val analyticsManager: AnalyticsTracker,
    private val filesManager: TrackStorage,
    private val context: Context,
    private val appInfoProvider: AppInfoProvider
) : FeedbackApi {
    /**
     * Handles the user's choice in the feedback dialog, given as [AlertDialogAction]
     *
     * @see FeedbackApi.shouldShowFeedback
     */
    override fun handleAction(action: AlertDialogAction) {
        // Accepting marks feedback as given, which makes shouldShowFeedback return false from then
        // on; no analytics event is logged on this path.
        action.onPositiveAction {
            setFeedbackSentState()
            navigator.openMixer()
        }

        action.onNegativeAction {
            val subject = loadFeedbackSubject()
            val body = context.getString(StringResources.feedback_body)

            //Feedback is marked as sent only when the mail app could be opened
            val isSendAppSuccessful = navigator.sendEmail(context.getString(StringResources.support_email), subject, body + buildDeviceInfo())
            // When no mail app opens, the stored state stays unchanged so the dialog can be
            // offered again, and the reason is logged.
            val failureReason = if (isSendAppSuccessful) {
                setFeedbackSentState()
                null
            } else {
                "Mail app is not set up"
            }
            trackFeedbackChoice(failureReason)
        }

        // Dismissing only resets the timestamp, so the dialog can return once the minimal interval
        // has passed again.
        action.onNeutralAction(::resetLastFeedbackRequestDate)
        action.onCancelAction(::resetLastFeedbackRequestDate)
    }

    /**
     * Checks whether feedback should be requested.
     *
     * @see FeedbackApi.shouldShowFeedback
     */
    override fun shouldShowFeedback(): Single<Boolean> {
        // Milliseconds divided by 1000 give whole seconds, so the configured minimal interval is
        // compared in seconds; 90,500 ms becomes 90.
        val millisSinceLastRequest = Duration.between(configDao.getLastFeedbackRequest(), OffsetDateTime.now()).toMillis() / 1000

        val optedOut = configDao.isUserGaveFeedback()
        val lastFeedbackRequestIsTooRecent = millisSinceLastRequest < configDao.getMinimalTimeIntervalForFeedback()

        return if (optedOut || lastFeedbackRequestIsTooRecent) {
            Single.just(false)
        } else {
            // Only the first emitted count is used, and singleOrError emits an error if the stream
            // completes empty. With a minimum of 3, a count of 3 shows the dialog.
            tracksDao.observeTrackCount()
                .take(1)
                .singleOrError()
                .map { tracksCount -> tracksCount >= configDao.getMinimalTracksForFeedback() }
        }
    }

    /**
     * The leading blank line separates these details from the feedback body they are appended to.
     */
    private fun buildDeviceInfo(): String {
        return buildString {
            appendLine()
            appendLine("Device: ${appInfoProvider.manufacturer().capitalize()} ${appInfoProvider.deviceModel()}")
            appendLine("OS Version: ${appInfoProvider.osVersion()}")
            appendLine("Storage remaining: ${filesManager.getUsableSpace()}")
            appendLine("App version: ${appInfoProvider.appVersion()}")
            appendLine("Build number: ${appInfoProvider.buildNumber()}")
            append("Artemis version: ${appInfoProvider.releaseTag()}")
        }
    }

    private fun loadFeedbackSubject(): String = context.getString(StringResources.feedback_subject)

    /**
     * filterNotNullValues drops "error" on success, so that key appears only when sending failed.
     */
    private fun trackFeedbackChoice(error: String?) {
        analyticsManager.logEvent(AnalyticsEvent2.USER_LEFT_FEEDBACK, mapOf(
            "choice" to "feedback",
            "error" to error
        ).filterNotNullValues())
    }

    private fun resetLastFeedbackRequestDate() {
        configDao.setLastFeedbackRequest(OffsetDateTime.now())
    }

    private fun setFeedbackSentState() {
        configDao.setUserGaveFeedback(true)
        configDao.setLastFeedbackRequest(OffsetDateTime.now())
    }
}
