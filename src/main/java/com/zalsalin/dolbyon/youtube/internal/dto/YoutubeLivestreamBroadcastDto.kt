/*
 * Holds only the required broadcast id, which Moshi reads from the JSON id key.
 */
package com.zalsalin.dolbyon.youtube.internal.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class YoutubeLivestreamBroadcastDto (
    @Json(name = "id") val id: String
)
