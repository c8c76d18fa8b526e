/*
 * JSON model with two required nested objects, snippet and cdn, mapped through Moshi.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveStreamBody(
        @Json(name = "snippet") val snippet: YoutubeStreamSnippet,
        @Json(name = "cdn") val cdn: YoutubeCDN
)
