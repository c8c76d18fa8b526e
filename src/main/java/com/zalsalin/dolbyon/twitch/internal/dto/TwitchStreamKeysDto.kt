/*
 * Wraps the list of stream keys carried in the JSON data array.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwitchStreamKeysDto(@Json(name = "data") val streamKeys: List<TwitchStreamKeyDto>)
