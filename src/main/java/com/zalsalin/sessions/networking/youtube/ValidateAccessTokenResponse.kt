/*
 * Either field may be absent, so callers can look at expires_in or at error.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateAccessTokenResponse(
    @Json(name = "expires_in") val expiresIn: Int?,
    @Json(name = "error") val error: String?
)
