/*
 * Moshi-generated model mapping the access_token and scope JSON fields.
 */
package com.zalsalin.sessions.networking.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessToken(@Json(name = "access_token") val accessToken: String,
                       @Json(name = "scope") val scope: String
)
