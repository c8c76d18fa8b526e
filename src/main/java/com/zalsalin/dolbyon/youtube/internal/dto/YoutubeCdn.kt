/*
 * Three required string settings, ingestionType, resolution and frameRate, are kept as raw strings
 * with no parsing of their values.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeCdn(
    @Json(name = "ingestionType") val ingestionType: String,
    @Json(name = "resolution") val resolution: String,
    @Json(name = "frameRate") val frameRate: String,
)
