/*
 * Wraps an optional ingestionInfo object; if it is absent or null in the JSON, it stays null.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeCdnDto(
    @Json(name = "ingestionInfo") val ingestionInfo: YoutubeIngestionInfoDto?,
)
