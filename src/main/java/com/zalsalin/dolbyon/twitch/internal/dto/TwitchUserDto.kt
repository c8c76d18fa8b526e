/*
 * Twitch user record mapped from snake_case JSON names. Only id is required and non-null; every
 * other field is nullable, so an absent or null value becomes null, and view_count is read as an
 * integer.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwitchUserDto(
    @Json(name = "id") val id: String,
    @Json(name = "login") val login: String?,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "broadcaster_type") val broadcasterType: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "profile_image_url") val profileImageUrl: String?,
    @Json(name = "offline_image_url") val offlineImageUrl: String?,
    @Json(name = "view_count") val viewCount: Int?,
    @Json(name = "email") val email: String?,
    @Json(name = "created_at") val createdAt: String?
)
