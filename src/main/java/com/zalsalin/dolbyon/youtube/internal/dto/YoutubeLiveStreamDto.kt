/*
 * Holds a stream's required id and an optional cdn block, which may be absent or null in the JSON.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeLiveStreamDto (
    @Json(name = "id") val id: String,
    @Json(name = "cdn") val cdn: YoutubeCdnDto?
)
