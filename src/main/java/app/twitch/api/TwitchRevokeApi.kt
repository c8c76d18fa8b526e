package app.twitch.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Declares one Retrofit suspend call that posts a form-encoded client id and token to the revoke
 * endpoint.
 */
interface TwitchRevokeApi {
    @FormUrlEncoded
    @POST("revoke")
    suspend fun revokeAccessToken(
        @Field("client_id") clientId: String = "YOUR_TWITCH_CLIENT_ID",
        @Field("token") accessToken: String
    )
}
