/*
 * Holds a single stream key, read from the JSON field stream_key.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwitchStreamKeyDto(@Json(name = "stream_key") val streamKey: String)
