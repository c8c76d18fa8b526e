/*
 * Wraps one required ingestionInfo object of type IngestionInfo, read by
 * YoutubeCDNResponseJsonAdapter.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeCDNResponse(
    @Json(name = "ingestionInfo")
    val ingestionInfo: IngestionInfo,
)
