/*
 * Maps a JSON object's access_token and refresh_token fields onto two required, non-null string
 * properties.
 */
package com.zalsalin.sessions.networking.soundcloud.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessToken(@Json(name = "access_token") val accessToken: String, @Json(name = "refresh_token") val refreshToken: String)
