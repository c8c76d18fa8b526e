/*
 * Carries the optional expires_in and error fields of a token state JSON object; either may be
 * null.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeAccessTokenStateDto(
    @Json(name = "expires_in") val expiresIn: Int?,
    @Json(name = "error") val error: String?,
)
