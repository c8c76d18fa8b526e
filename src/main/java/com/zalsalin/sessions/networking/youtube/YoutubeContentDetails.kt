/*
 * Carries a latency preference string and two auto start and stop flags; the Kotlin types are
 * non-null, so the JSON must supply all three values.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeContentDetails(
    @Json(name = "latencyPreference")
    val latencyPreference: String,
    @Json(name = "enableAutoStart")
    val enableAutoStart: Boolean,
    @Json(name = "enableAutoStop")
    val enableAutoStop: Boolean,
)
