/*
 * Maps a JSON profile with id, name and a nested picture object.
 */
package com.zalsalin.library.facebook.internal.userprofile

import com.squareup.moshi.Json

internal data class FacebookUserProfileDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "picture") val picture: FacebookUserPictureDto
) {
    /**
     * The url sits one level deeper, so it is read as picture.data.url.
     */
    internal data class FacebookUserPictureDto(
        @Json(name = "data") val data: FacebookUserPictureDataDto
    )

    internal data class FacebookUserPictureDataDto(
        @Json(name = "url") val url: String
    )
}
