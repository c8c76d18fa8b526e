/*
 * Holds the single required "id" string read from a broadcast response.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LivestreamBroadcastResponse(
    @Json(name = "id") val id: String
)
