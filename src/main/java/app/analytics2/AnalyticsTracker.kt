/*
 * Declares the analytics contract: plain events with or without parameters, screen views with an
 * optional suffix, a user id and user properties, queries on saved events, and a switch that turns
 * analytics on or off.
 */
package app.analytics2

import android.app.Activity
import android.content.Context
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import app.analytics3.AnalyticsUserProperty

interface AnalyticsTracker {
    fun clearAll()

    fun sendPendingEvents(activity: Activity)

    fun setUserId(userId: String)

    fun setUserProperty(value: String, key: AnalyticsUserProperty)

    /**
     * skipAnalyticsEnabledCheck defaults to false, so callers must opt in to asking for the
     * bypass.
     */
    fun logEvent(event: AnalyticsEvent2, parameters: Map<String, Any?>, skipAnalyticsEnabledCheck: Boolean = false)

    fun hasLoggedEvent(eventName: String): Boolean

    fun logScreenView(screen: AnalyticsScreen)

    fun logEvent(event: AnalyticsEvent2, skipAnalyticsEnabledCheck: Boolean = false)

    fun setAnalyticsEnabled(context: Context, analyticsEnabled: Boolean)

    fun logScreenView(screen: AnalyticsScreen, screenSuffix: String)
}
