/*
 * Models an ingestion setting of three required strings, ingestion type, resolution and frame
 * rate, read and written by YoutubeCDNJsonAdapter.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeCDN(
    @Json(name = "ingestionType")
    val ingestionType: String,
    @Json(name = "resolution")
    val resolution: String,
    @Json(name = "frameRate")
    val frameRate: String,
)
