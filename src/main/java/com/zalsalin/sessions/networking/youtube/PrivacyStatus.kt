/*
 * Wraps the single "privacyStatus" string of a JSON object, which must be present.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyStatus(@Json(name = "privacyStatus") val privacyStatus: String)
