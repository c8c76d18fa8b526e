/*
 * Holds an error reply of an integer code, a message and a list of YoutubeErrorDetails, all
 * required and non-null.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeError(
        @Json(name = "code") val code: Int,
        @Json(name = "message") val message: String,
        @Json(name = "errors") val errors: List<YoutubeErrorDetails>
)
