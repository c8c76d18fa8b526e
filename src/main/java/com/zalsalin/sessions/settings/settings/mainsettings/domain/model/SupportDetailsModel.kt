/*
 * Holds device and app details that Moshi turns into JSON under snake_case keys. Only os has a
 * default, so incoming JSON may omit it, while every other field is required.
 */
package com.zalsalin.sessions.settings.settings.mainsettings.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportDetailsModel(
    @Json(name = "device")
    val device: String,
    @Json(name = "os")
    val os: String = "Android",
    @Json(name = "os_version")
    val osVersion: String,
    @Json(name = "available_storage")
    val availableStorage: Long,
    @Json(name = "app_version")
    val appVersion: String,
    @Json(name = "build_number")
    val buildNumber: String,
    @Json(name = "library_version")
    val libraryVersion: String,
)
