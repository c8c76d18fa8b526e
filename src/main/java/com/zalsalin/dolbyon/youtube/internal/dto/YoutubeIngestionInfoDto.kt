/*
 * Holds the optional streamName and ingestionAddress strings of an ingestion info JSON object;
 * either may be null.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeIngestionInfoDto(
    @Json(name = "streamName") val streamName: String?,
    @Json(name = "ingestionAddress") val ingestionAddress: String?,
)
