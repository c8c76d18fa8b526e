/*
 * Holds the required title and description strings of a stream, mapped to JSON keys of the same
 * names.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeStreamSnippet (
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String
)
