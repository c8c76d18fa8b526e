/*
 * Pairs a required snippet and a required cdn block under their JSON key names so Moshi can read
 * and write them.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeLiveStreamBody (
    @Json(name = "snippet") val snippet: YoutubeStreamSnippet,
    @Json(name = "cdn") val cdn: YoutubeCdn
)
