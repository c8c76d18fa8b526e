/*
 * Holds one required string and two required booleans, each tied to the JSON key of the same name;
 * ContentDetailsJsonAdapter converts it.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ContentDetails(
    @Json(name = "latencyPreference")
    val latencyPreference: String,

    @Json(name = "enableAutoStart")
    val enableAutoStart: Boolean,

    @Json(name = "enableAutoStop")
    val enableAutoStop: Boolean
)
