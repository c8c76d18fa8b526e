package com.zalsalin.dolbyon.youtube.internal.errorhandling

import com.squareup.moshi.Json

// Some error responses returned from Youtube carry a plain string under "error" instead of
// a [YoutubeError] object, so they are stored as a [YoutubeErrorResponse.errorString]
// rather than in [YoutubeErrorResponse.errorObject].
data class YoutubeErrorResponse(
    @Json(name = "error") val errorObject: YoutubeError?,
    @Json(name = "error") val errorString: String?
)
