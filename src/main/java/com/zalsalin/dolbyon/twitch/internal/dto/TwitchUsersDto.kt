/*
 * Wraps the list of users carried in the JSON data array.
 */
package com.zalsalin.dolbyon.twitch.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwitchUsersDto(@Json(name = "data") val users: List<TwitchUserDto>)
