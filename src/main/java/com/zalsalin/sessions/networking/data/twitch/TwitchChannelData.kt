/*
 * Holds one channel JSON object, parsed by a Moshi-generated adapter.
 */
package com.zalsalin.sessions.networking.data.twitch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key description is read into url, and a missing or null key for any non-null field
 * makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class TwitchChannelData(
    @Json(name = "status") val status: String?,
    @Json(name = "display_name") val displayName: String,
    @Json(name = "game") val game: String?,
    @Json(name = "name") val name: String,
    @Json(name = "logo") val logo: String,
    @Json(name = "description") val url: String?,
    @Json(name = "stream_key") val streamKey: String
)
