package com.zalsalin.dolbyon.youtube.internal.errorhandling

import com.squareup.moshi.Json

/**
 * Parsed from the object form of the response's "error" field.
 */
data class YoutubeError(
    @Json(name = "code") val code: Int,
    @Json(name = "message") val message: String,

    // The individual errors, each with the domain and reason that caused it.
    @Json(name = "errors") val errors: List<YoutubeErrorDetails>
)
