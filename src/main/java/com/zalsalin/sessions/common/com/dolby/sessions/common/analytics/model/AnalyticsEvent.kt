package com.zalsalin.sessions.common.com.dolby.sessions.common.analytics.model

import app.typeutil.e_2
import app.typeutil.g_2

/**
 * Only eventName and isScreenChange are required. The other fields default to null.
 */
@g_2(generateAdapter = true)
data class AnalyticsEvent(
    @e_2(name = "analytics_event_name")
    val eventName: String,
    @e_2(name = "analytics_event_is_screen_change")
    val isScreenChange: Boolean,
    @e_2(name = "analytics_event_parameters")
    val parameters: Map<String, Any?>? = null,
    @e_2(name = "analytics_event_screen_name_suffix")
    val screenNameSuffix: String? = null,
    @e_2(name = "analytics_user_property_value")
    val userPropertyValue: String? = null
) {
    /**
     * An empty string still counts as present. Only null returns false.
     */
    fun hasUserPropertyValue() = userPropertyValue != null
}
