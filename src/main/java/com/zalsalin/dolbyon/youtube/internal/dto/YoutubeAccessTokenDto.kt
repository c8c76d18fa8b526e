/*
 * Only access_token is required; the other five keys may be missing or null, which leaves their
 * properties null, as YoutubeAccessTokenDtoJsonAdapter shows.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeAccessTokenDto(
    @Json(name = "access_token")
    val accessToken: String,

    @Json(name = "expires_in")
    val expiresIn: Int?,

    @Json(name = "refresh_token")
    val refreshToken: String?,

    @Json(name = "scope")
    val scope: String?,

    @Json(name = "token_type")
    val tokenType: String?,

    @Json(name = "id_token")
    val idToken: String?
)
