/*
 * Wraps one required string, read from and written to the privacyStatus JSON key.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PrivacyStatus(

    @Json(name = "privacyStatus")
    val privacyStatus: String
)
