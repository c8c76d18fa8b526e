/*
 * Holds three non-null strings, each tied to the JSON key of the same name;
 * BroadcastSnippetJsonAdapter reads and writes it.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BroadcastSnippet(
    @Json(name = "scheduledStartTime")
    val scheduledStartTime: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "description")
    val description: String
)
