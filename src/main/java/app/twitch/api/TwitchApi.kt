/*
 * Declares Retrofit suspend endpoints: a GET of users, and a GET of the stream key for a
 * broadcaster id sent as a query parameter.
 */
package app.twitch.api

import com.zalsalin.dolbyon.twitch.internal.dto.TwitchStreamKeysDto
import com.zalsalin.dolbyon.twitch.internal.dto.TwitchUsersDto
import retrofit2.http.GET
import retrofit2.http.Query

interface TwitchApi {
    @GET("users")
    suspend fun getUsers(): TwitchUsersDto

    @GET("streams/key")
    suspend fun getStreamKey(@Query("broadcaster_id") broadcasterId: String): TwitchStreamKeysDto
}
