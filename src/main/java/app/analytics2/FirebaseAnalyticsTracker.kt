/*
 * Implements AnalyticsTracker on top of Firebase Analytics, with a FensaLio store holding the
 * persisted enabled flag and saved events. Each public logging call wraps its input in an
 * AnalyticsEvent and passes it to dispatchEvent. dispatchEvent drops the event unless the stored
 * flag is on, then sends it as a screen view, a user property or a plain event.
 * setAnalyticsEnabled keeps the in-memory flag, the stored flag and Telemetry in step. Saved
 * events are read, cleared or handed to trackEvent here.
 */
package app.analytics2

import bundle.BundleBuilder
import app.logging.Logger
import android.app.Activity
import android.content.Context
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import fensalio.FensaLio
import app.analytics3.AnalyticsUserProperty
import com.zalsalin.sessions.common.com.dolby.sessions.common.analytics.model.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import extensions.toBundle
import telemetry.Telemetry

@Suppress("TooManyFunctions")
class FirebaseAnalyticsTracker(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val analyticsDao: FensaLio
) : AnalyticsTracker {
    /**
     * Starts false; setAnalyticsEnabled also compares against the stored setting, so a first
     * setAnalyticsEnabled(false) still applies when the stored setting is true.
     */
    private var analyticsEnabled = false

    private val silentEventNames = setOf(
        AnalyticsEvent2.STOPPED_RECORDING_AUDIO_FILE.eventName,
        AnalyticsEvent2.STOPPED_RECORDING_VIDEO_FILE.eventName,
        AnalyticsEvent2.LIVE_STREAMING_STOPPED.eventName,
        AnalyticsEvent2.SHARE_COMPLETE.eventName,
        AnalyticsEvent2.SONG_PLAYED.eventName,
        AnalyticsEvent2.EMAIL_SIGNUP_SUCCESSFUL.eventName,
        AnalyticsEvent2.TRACK_EXPORTING_FINISHED.eventName,
        AnalyticsEvent2.FAVORITED_TRACK.eventName,
        AnalyticsEvent2.SOUND_TOOLS_BUTTON_TAPPED.eventName,
        AnalyticsEvent2.TRACK_RENAMED.eventName,
        AnalyticsEvent2.IMPORT_TRACK.eventName,
        AnalyticsEvent2.BATCH_IMPORT.eventName
    )

    // Currently a no-op
    private fun trackEvent(event: AnalyticsEvent, skipAnalyticsEnabledCheck: Boolean) {
    }

    private fun logFirebaseEvent(event: AnalyticsEvent) {
        // A null parameter map logs only the name, and the safe call below then passes a null
        // bundle to Firebase.
        if (event.parameters == null) {
            Logger.log("Logged analytics event: ${event.eventName}")
        } else {
            Logger.log("Logged analytics event: ${event.eventName} with parameters ${event.parameters}")
        }
        val name = event.eventName
        val analyticsParameters = event.parameters?.toBundle()
        firebaseAnalytics.logEvent(name, analyticsParameters)
    }

    private fun logScreenChange(event: AnalyticsEvent) {
        // The screen name is the event name, plus a space and the suffix when one is set; for
        // example "Home" with suffix "Tab2" gives "Home Tab2".
        val screenName = buildString {
            append(event.eventName)
            event.screenNameSuffix?.let { s ->
                append(" ")
                append(s)
            }
        }
        Logger.log("Logged screen change $screenName")
        val analyticsParameters = BundleBuilder().apply {
            put("screen_name", screenName)
        }.build()
        // Screen changes go out as a "screen_view" event whose only parameter is screen_name.
        firebaseAnalytics.logEvent("screen_view", analyticsParameters)
    }

    private fun logUserProperty(event: AnalyticsEvent) {
        Logger.log("Logged user property ${event.userPropertyValue} for key ${event.eventName}")
        // The property key travels in eventName and its value in userPropertyValue.
        firebaseAnalytics.setUserProperty(event.eventName, event.userPropertyValue)
    }

    private fun dispatchEvent(event: AnalyticsEvent, skipAnalyticsEnabledCheck: Boolean) {
        // Only the stored flag gates dispatch; skipAnalyticsEnabledCheck is not read here and is
        // only forwarded to trackEvent.
        if (analyticsDao.isAnalyticsEnabled) {
            when {
                // Branch order matters: a screen change wins even if a property value is also set,
                // and the third branch covers everything left, so every event that passes the gate
                // takes exactly one branch.
                event.isScreenChange -> logScreenChange(event)
                event.hasUserPropertyValue() -> logUserProperty(event)
                !event.isScreenChange && !event.hasUserPropertyValue() -> {
                    logFirebaseEvent(event)
                    trackEvent(event, skipAnalyticsEnabledCheck)
                }
            }
        }
    }

    // Currently a no-op
    private fun onAnalyticsStateChanged(context: Context, analyticsEnabled: Boolean) {
    }

    override fun clearAll() {
        analyticsDao.clearSavedEvents()
    }

    override fun sendPendingEvents(activity: Activity) {
        // Each saved event is handed to trackEvent with the skip flag off.
        analyticsDao.getSavedEvents().forEach {
            trackEvent(it, false)
        }
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
        Logger.log("Firebase Analytics userId set: $userId")
    }

    override fun setUserProperty(value: String, key: app.analytics3.AnalyticsUserProperty) {
        // Builds an event whose name is the property key and which carries the value, with no
        // screen-change flag.
        dispatchEvent(AnalyticsEvent(key.propertyName, isScreenChange = false, userPropertyValue = value), skipAnalyticsEnabledCheck = false)
    }

    override fun logEvent(event: AnalyticsEvent2, parameters: Map<String, Any?>, skipAnalyticsEnabledCheck: Boolean) {
        dispatchEvent(AnalyticsEvent(event.eventName, isScreenChange = false, parameters = parameters), skipAnalyticsEnabledCheck)
    }

    /**
     * Looks only at saved events and matches by exact name; events sent straight to Firebase by
     * logFirebaseEvent are not consulted.
     */
    override fun hasLoggedEvent(eventName: String): Boolean = analyticsDao.getSavedEvents().any { it.eventName == eventName }

    override fun logScreenView(screen: AnalyticsScreen) {
        dispatchEvent(AnalyticsEvent(screen.screenName, isScreenChange = true), skipAnalyticsEnabledCheck = false)
    }

    override fun logEvent(event: AnalyticsEvent2, skipAnalyticsEnabledCheck: Boolean) {
        dispatchEvent(AnalyticsEvent(event.eventName, isScreenChange = false), skipAnalyticsEnabledCheck)
    }

    override fun setAnalyticsEnabled(context: Context, analyticsEnabled: Boolean) {
        // Does nothing when both the in-memory and the stored flag already equal the request, so
        // repeated calls with the same value log and change nothing.
        if (this.analyticsEnabled != analyticsEnabled || analyticsDao.isAnalyticsEnabled != analyticsEnabled) {
            val enabledState = if (analyticsEnabled) "enabled" else "disabled"
            Logger.log("Updating analytics enabled state to: $enabledState")
            this.analyticsEnabled = analyticsEnabled
            onAnalyticsStateChanged(context, analyticsEnabled)
            // dispatchEvent reads this stored flag, so from the next call on, events are gated by
            // the new value.
            analyticsDao.isAnalyticsEnabled = analyticsEnabled
            // Telemetry is switched to the same value, so it follows the analytics setting.
            Telemetry.instance.setEnabled(analyticsEnabled)
        }
    }

    override fun logScreenView(screen: AnalyticsScreen, screenSuffix: String) {
        dispatchEvent(AnalyticsEvent(screen.screenName, isScreenChange = true, screenNameSuffix = screenSuffix), false)
    }
}
