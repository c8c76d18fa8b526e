/*
 * Moshi reads only the JSON id field here, into streamId.
 */
package com.zalsalin.library.facebook.internal.livestream.dto

import com.squareup.moshi.Json

internal class FacebookLiveStreamFinishDto(
    @Json(name = "id") val streamId: String,
)
