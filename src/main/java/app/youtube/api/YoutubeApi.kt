/*
 * Declares Retrofit endpoints on the YouTube API for OAuth tokens and live broadcasting. They
 * exchange form fields for an access token, check a token, create a broadcast and a live stream,
 * and bind the two. Every call returns an RxJava Observable, and the paths are relative, so they
 * resolve against the Retrofit instance's base URL.
 */
package app.youtube.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeAccessTokenDto
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeAccessTokenStateDto
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeBroadcastBody
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLiveStreamBody
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLiveStreamDto
import com.zalsalin.dolbyon.youtube.internal.dto.YoutubeLivestreamBroadcastDto
import io.reactivex.Observable

/**
 * All calls but bindBroadcast wrap the body in a Retrofit Response, so HTTP error statuses reach
 * the caller as values rather than stream errors. bindBroadcast takes both a broadcast id and a
 * stream id, so it can only run once both exist.
 */
internal interface YoutubeApi {

    /**
     * Requests an access token
     */
    @FormUrlEncoded
    @POST("oauth2/v3/token")
    fun requestAccessToken(
        @FieldMap fields: Map<String, String>
    ): Observable<Response<YoutubeAccessTokenDto>>

    /**
     * Retrieve info about current access token
     */
    @GET("oauth2/v1/tokeninfo")
    fun getTokenInfo(
        @Query("access_token") accessToken: String
    ): Observable<Response<YoutubeAccessTokenStateDto>>

    /**
     * Creates a broadcast
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("youtube/v3/liveBroadcasts")
    fun createBroadcast(
        @Query("part") part: String,
        @Body liveBroadcastBody: YoutubeBroadcastBody
    ): Observable<Response<YoutubeLivestreamBroadcastDto>>

    /**
     * Creates a live stream
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("youtube/v3/liveStreams")
    fun createLiveStream(
        @Query("part") part: String,
        @Body liveStreamBody: YoutubeLiveStreamBody
    ): Observable<Response<YoutubeLiveStreamDto>>

    /**
     * Binds a broadcast to a stream
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("youtube/v3/liveBroadcasts/bind")
    fun bindBroadcast(
        @Query("part") part: String,
        @Query("id") broadcastId: String,
        @Query("streamId") streamId: String,
    ): Observable<Unit>
}
