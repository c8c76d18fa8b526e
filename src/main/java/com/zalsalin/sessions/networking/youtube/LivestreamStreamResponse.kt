/*
 * Holds the required stream id and its cdn details, both taken from JSON.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LivestreamStreamResponse(
    @Json(name = "id") val id: String,
    @Json(name = "cdn") val cdn: YoutubeCDNResponse
)
