/*
 * Maps live_views straight to an Int, while comments and reactions are each nested objects whose
 * count sits two levels down, under summary.total_count.
 */
package com.zalsalin.library.facebook.internal.livestream.dto

import com.squareup.moshi.Json

internal data class FacebookLiveStreamStatisticDto(
    @Json(name = "live_views") val viewers: Int,
    @Json(name = "comments") val comments: FacebookLiveStreamCommentsDto,
    @Json(name = "reactions") val reactions: FacebookLiveStreamReactionsDto,
) {
    internal data class FacebookLiveStreamCommentsDto(
        @Json(name = "summary") val summary: FacebookLiveStreamSummaryDto
    )

    internal data class FacebookLiveStreamReactionsDto(
        @Json(name = "summary") val summary: FacebookLiveStreamSummaryDto
    )

    /**
     * Comments and reactions both use this summary type, so each count is read the same way.
     */
    internal data class FacebookLiveStreamSummaryDto(
        @Json(name = "total_count") val totalCount: Int,
    )
}
