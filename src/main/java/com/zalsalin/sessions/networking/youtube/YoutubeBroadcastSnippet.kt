/*
 * Carries a broadcast's title, description and scheduled start time as JSON strings.
 */
package com.zalsalin.sessions.networking.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The default start time is the current moment in the default time zone, formatted each time an
 * instance is built, with an offset such as +0100.
 */
@JsonClass(generateAdapter = true)
data class YoutubeBroadcastSnippet(
    @Json(name = "scheduledStartTime") val scheduledStartTime: String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US).format(
            Calendar.getInstance().time
        ),
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String
)
