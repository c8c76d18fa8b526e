/*
 * Holds the four JSON fields Moshi maps into a stream: its id, plain and secure stream URLs, and a
 * permalink.
 */
package com.zalsalin.library.facebook.internal.livestream.dto

import com.squareup.moshi.Json

internal data class FacebookLiveStreamDataDto(
    @Json(name = "id") val streamId: String,
    @Json(name = "stream_url") val streamUrl: String,
    @Json(name = "secure_stream_url") val secureStreamUrl: String,
    @Json(name = "permalink_url") val permalinkUrl: String
)
