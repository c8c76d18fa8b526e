/*
 * Moshi reads the single JSON value field here, as a string.
 */
package com.zalsalin.library.facebook.internal.livestream.dto

import com.squareup.moshi.Json

internal class FacebookLiveStreamPrivacyDto(
    @Json(name = "value") val value: String,
)
