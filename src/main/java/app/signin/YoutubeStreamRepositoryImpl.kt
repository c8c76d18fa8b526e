/*
 * Wraps the YouTube HTTP API in RxJava Observables for OAuth token exchange and refresh, broadcast
 * and live-stream creation, and binding the two. Most calls pass the raw Retrofit response through
 * handleResponse, which turns failed or empty responses into errors, and then map the DTO to a
 * domain type. getChannel refreshes the access token and writes it into youtubeDao.
 * getBroadcastStatus reads that stored token, so it reflects the latest refresh only when called
 * after getChannel has emitted.
 */
package app.signin

import android.content.Context
import app.audio.model.PrivacyStatus2
import app.resources.ResourceIds
import app.resources.YouTubeBroadcastApi
import app.track.dao.YouTubePreferences
import app.youtube.api.YoutubeApi
import app.youtube.auth.Broadcast
import app.youtube.auth.LiveStream
import app.youtube.auth.YoutubeAccessToken
import app.youtube.auth.YoutubeAccessTokenState
import com.zalsalin.dolbyon.youtube.internal.dto.BroadcastSnippet
import com.zalsalin.dolbyon.youtube.internal.dto.ContentDetails
import com.zalsalin.dolbyon.youtube.internal.dto.PrivacyStatus
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeBroadcastBody
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeCdn
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLiveStreamBody
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeStreamSnippet
import com.zalsalin.dolbyon.youtube.internal.errorhandling.YoutubeErrorHandler
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import mapper.AccessTokenDtoMapper
import mapper.AccessTokenStateDtoMapper
import mapper.BroadcastDtoMapper
import mapper.LiveStreamDtoMapper
import retrofit2.Response

internal class YoutubeStreamRepositoryImpl(
    private val context: Context,
    private val api: YoutubeApi,
    private val youtubeErrorHandler: YoutubeErrorHandler,
    private val youtubeDao: YouTubePreferences
) : YouTubeBroadcastApi {

    /**
     * Sends an authorization_code grant built from the id token, the server auth code and two
     * string resources sent as client_id and client_secret.
     */
    override fun exchangeAuthCode(
        idToken: String,
        serverAuthCode: String
    ): Observable<YoutubeAccessToken> {
        val tokenRequest = mapOf(
            "grant_type" to "authorization_code",
            "client_id" to context.getString(ResourceIds.titleResId),
            "client_secret" to (context.getString(ResourceIds.messageResId)),
            "id_token" to idToken,
            "code" to serverAuthCode
        )

        return api
            .requestAccessToken(tokenRequest)
            .flatMap(::handleResponse)
            .map { AccessTokenDtoMapper.toDomain(it) }


    }

    override fun bindBroadcast(broadcastId: String, streamId: String): Observable<Unit> {
        // The raw API Observable is returned without handleResponse, so a failed response is not
        // converted by youtubeErrorHandler here.
        return api.bindBroadcast("snippet,status", broadcastId, streamId)
    }

    override fun createBroadcast(
        title: String,
        description: String,
        privacyStatus: PrivacyStatus2
    ): Observable<Broadcast> {
        // The pattern writes the zone as a four-digit offset with no colon, such as +0100.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US)
        val currentDateTime: String = sdf.format(Calendar.getInstance().time)
        // The formatting time is passed as the first BroadcastSnippet argument, alongside the
        // caller's title and description.
        val snippet = BroadcastSnippet(currentDateTime, title, description)
        val privacyStatus = privacyStatus.toPrivacyStatus()
        val body = YoutubeBroadcastBody(
            snippet,
            status = privacyStatus,
            contentDetails = defaultContentDetails
        )

        return api
            .createBroadcast("snippet,status,contentDetails", body)
            .flatMap(::handleResponse)
            .map { BroadcastDtoMapper.toDomain(it) }


    }

    /**
     * Every stream is created with the shared defaultCdn settings, so callers cannot choose the
     * frame rate, ingestion type or resolution.
     */
    override fun createLiveStream(title: String, description: String): Observable<LiveStream> {
        val body = YoutubeLiveStreamBody(
            snippet = YoutubeStreamSnippet(
                title = title,
                description = description
            ),
            cdn = defaultCdn
        )

        return api
            .createLiveStream("snippet,cdn", body)
            .flatMap(::handleResponse)
            .map { LiveStreamDtoMapper.toDomain(it) }
    }

    override fun getChannel(): Observable<Unit> {
        // Uses a refresh_token grant with the refresh token stored in youtubeDao.
        val tokenRequest = mapOf(
            "grant_type" to "refresh_token",
            "client_id" to context.getString(ResourceIds.titleResId),
            "refresh_token" to (youtubeDao.refreshToken),
            "client_secret" to (context.getString(ResourceIds.messageResId))
        )


        return api
            .requestAccessToken(tokenRequest)
            .flatMap(::handleResponse)
            .doOnNext { youtubeDao.accessToken = it.accessToken }
            .map { }

    }

    override fun getBroadcastStatus(): Observable<YoutubeAccessTokenState> {
        // Sends whatever access token youtubeDao currently holds.
        return api
            .getTokenInfo(youtubeDao.accessToken)
            .flatMap(::handleResponse)
            .map { AccessTokenStateDtoMapper.toDomain(it) }

    }

    // Emits the body of a successful response, otherwise the error built by the YouTube error handler.
    private fun <T : Any> handleResponse(response: Response<T>): Observable<T> {
        // Both checks are needed: a successful response with a null body, such as HTTP 204, also
        // becomes an error rather than a null emission.
        return if (response.isSuccessful && response.body() != null) {
            Observable.just(response.body())
        } else {
            Observable.error(youtubeErrorHandler.toYoutubeException(response))
        }
    }

    private fun PrivacyStatus2.toPrivacyStatus(): PrivacyStatus {
        // The when is exhaustive over the enum, so adding a PrivacyStatus2 constant fails
        // compilation until a string is mapped here.
        val status = when (this) {
            PrivacyStatus2.PRIVATE -> "private"
            PrivacyStatus2.PUBLIC -> "public"
            PrivacyStatus2.UNLISTED -> "unlisted"
        }

        return PrivacyStatus(status)
    }

    /**
     * Shared defaults sent with every request: 30fps RTMP ingestion at 720p, with normal latency
     * and auto start and stop enabled for broadcasts.
     */
    companion object {
        private val defaultCdn =
            YoutubeCdn(frameRate = "30fps", ingestionType = "rtmp", resolution = "720p")
        private val defaultContentDetails = ContentDetails(
            latencyPreference = "normal",
            enableAutoStart = true,
            enableAutoStop = true
        )
    }
}
