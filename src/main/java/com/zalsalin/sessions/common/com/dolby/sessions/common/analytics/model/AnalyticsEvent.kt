/*
 * Moshi analytics event model whose fields map to snake_case JSON keys through a generated
 * adapter; optional fields default to null.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass


@JsonClass(generateAdapter = true)
data class AnalyticsEvent(
    @Json(name = "analytics_event_name")
    val eventName: String,
    @Json(name = "analytics_event_is_screen_change")
    val isScreenChange: Boolean,
    @Json(name = "analytics_event_parameters")
    val parameters: Map<String, Any?>? = null,
    @Json(name = "analytics_event_screen_name_suffix")
    val screenNameSuffix: String? = null,
    @Json(name = "analytics_user_property_value")
    val userPropertyValue: String? = null
) {
    /**
     * True only when userPropertyValue is non-null; parameters and suffix play no part.
     */
    fun hasUserPropertyValue() = userPropertyValue != null
}
