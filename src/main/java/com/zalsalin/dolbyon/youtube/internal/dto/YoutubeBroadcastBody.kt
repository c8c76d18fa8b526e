/*
 * Groups three required non-null objects under the JSON keys snippet, status and contentDetails;
 * parsing fails if any is missing.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeBroadcastBody(
    @Json(name = "snippet") val snippet: BroadcastSnippet,
    @Json(name = "status") val status: PrivacyStatus,
    @Json(name = "contentDetails") val contentDetails: ContentDetails,
)
