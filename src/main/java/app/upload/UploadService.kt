package app.upload

import com.zalsalin.sessions.networking.soundcloud.dto.AccessToken
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The upload server's web API: OAuth tokens, the signed-in user, track uploads. Requests on
 * behalf of a user carry "OAuth <access token>" as their Authorization header.
 */
interface UploadService {

    @FormUrlEncoded
    @POST("oauth2/token")
    fun requestToken(@FieldMap fields: Map<String, String>): Single<AccessToken>

    @GET("me")
    fun getCurrentUser(@Header("Authorization") authorization: String): Completable

    @POST("tracks")
    fun uploadTrack(@Header("Authorization") authorization: String, @Body form: RequestBody): Completable
}
