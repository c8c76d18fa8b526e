/*
 * Moshi-mapped model for an access token JSON object; only accessToken and expiresIn are required,
 * and the other four fields may be null.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessTokenResponse(
        @Json(name = "access_token") val accessToken: String,
        @Json(name = "expires_in") val expiresIn: Int,
        @Json(name = "refresh_token") val refreshToken: String?,
        @Json(name = "scope") val scope: String?,
        @Json(name = "token_type") val tokenType: String?,
        @Json(name = "id_token") val idToken: String?
)
