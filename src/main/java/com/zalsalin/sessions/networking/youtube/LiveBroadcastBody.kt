/*
 * JSON model with three required nested objects, snippet, status and contentDetails, each handled
 * by its own Moshi adapter.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveBroadcastBody(
        @Json(name = "snippet") val snippet: YoutubeBroadcastSnippet,
        @Json(name = "status") val status: PrivacyStatus,
        @Json(name = "contentDetails") val contentDetails: YoutubeContentDetails
)
