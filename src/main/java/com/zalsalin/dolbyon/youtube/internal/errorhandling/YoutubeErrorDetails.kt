package com.zalsalin.dolbyon.youtube.internal.errorhandling

import com.squareup.moshi.Json

// This class contains additional information about why an error occurred.
// In the case where there are multiple YoutubeErrorDetails per error,
// the first YoutubeErrorDetails is the one used to classify the error.
data class YoutubeErrorDetails(
    // Context-dependent error message.
    @Json(name = "message") val message: String,

    // The Youtube error category, e.g. youtube.liveBroadcast or youtube.quota.
    @Json(name = "domain") val domain: String,

    // The specific reason within the domain, e.g. liveStreamingNotEnabled
    // or livePermissionBlocked.
    @Json(name = "reason") val reason: String
)
