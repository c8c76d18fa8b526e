/*
 * Moshi JSON model pairing a required streamName string with a required ingestionAddress string.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IngestionInfo(
        @Json(name = "streamName") val streamName: String,
        @Json(name = "ingestionAddress") val ingestionAddress: String
)
