/*
 * Turns a failed Retrofit response into a YoutubeException. The error body is parsed with
 * YoutubeErrorResponseAdapter, then the HTTP status picks the exception, with the parsed body
 * refining 400 and 403: a 400 whose error is the string invalid_token becomes
 * InvalidTokenException, and a 403 is classified by the first entry of its errors list. Any other
 * status, or a response without an error body, yields the shared UNKNOWN value.
 */
package com.zalsalin.dolbyon.youtube.internal.errorhandling

import com.zalsalin.dolbyon.youtube.BadRequestException
import com.zalsalin.dolbyon.youtube.ExceededQuotaException
import com.zalsalin.dolbyon.youtube.GenericYoutubeException
import com.zalsalin.dolbyon.youtube.InvalidTokenException
import com.zalsalin.dolbyon.youtube.LivestreamingNotEnabledException
import com.zalsalin.dolbyon.youtube.UnauthenticatedException
import com.zalsalin.dolbyon.youtube.UnknownException
import com.zalsalin.dolbyon.youtube.YoutubeException
import java.net.HttpURLConnection
import retrofit2.Response

internal class YoutubeErrorHandler(
    private val adapter: YoutubeErrorResponseAdapter,
) {

    fun <T> toYoutubeException(response: Response<T>): YoutubeException {
        // The body is checked before the status, so even a 401 without an error body yields
        // UNKNOWN rather than UnauthenticatedException.
        val errorBody = response.errorBody() ?: return UNKNOWN
        val bufferedSource = errorBody.source() ?: return UNKNOWN
        val models = adapter.fromJson(bufferedSource)
        return when (response.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                // Only the plain-string form of error can match, so a 400 whose error is an object
                // always becomes BadRequestException.
                if (models?.errorString == INVALID_TOKEN_ERROR) {
                    InvalidTokenException()
                } else {
                    BadRequestException()
                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> UnauthenticatedException()
            HttpURLConnection.HTTP_FORBIDDEN -> {
                val errors = models?.errorObject?.errors
                if (errors.isNullOrEmpty()) {
                    UNKNOWN
                } else {
                    // Only the first detail decides: domain youtube.quota gives
                    // ExceededQuotaException, and youtube.liveBroadcast with reason
                    // livePermissionBlocked gives LivestreamingNotEnabledException. Any other
                    // domain or reason gives a GenericYoutubeException with that detail's message.
                    val errorDetails = errors.first()
                    return when {
                        errorDetails.domain == DOMAIN_BROADCAST -> {
                            when (errorDetails.reason) {
                                REASON_NOT_ENABLED,
                                REASON_BLOCKED -> LivestreamingNotEnabledException()
                                else -> GenericYoutubeException(errorDetails.message)
                            }
                        }
                        errorDetails.domain == DOMAIN_QUOTA -> ExceededQuotaException()
                        else -> GenericYoutubeException(errorDetails.message)
                    }
                }
            }
            else -> UNKNOWN
        }
    }

    companion object {
        private const val DOMAIN_BROADCAST = "youtube.liveBroadcast"
        private const val DOMAIN_QUOTA = "youtube.quota"
        private const val REASON_NOT_ENABLED = "liveStreamingNotEnabled"
        private const val REASON_BLOCKED = "livePermissionBlocked"
        private const val INVALID_TOKEN_ERROR = "invalid_token"
        /**
         * Referenced without a constructor call, so every unknown case returns this same instance.
         */
        private val UNKNOWN = UnknownException
    }
}
