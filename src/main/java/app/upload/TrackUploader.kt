package app.upload

import android.content.Context
import com.zalsalin.sessions.networking.soundcloud.dto.AccessToken
import com.zalsalin.sessions.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The upload server's client: signs the user in with an authorization code, renews the tokens,
 * checks the access token and uploads a track, reporting its progress in percent. The app's
 * client credentials are string resources. Each request runs on the io scheduler, never on the
 * thread that subscribes (the main thread, for the share screen).
 */
class TrackUploader(
    private val uploadService: UploadService,
    private val paramMapper: TrackParamMapper,
    private val context: Context
) {

    fun exchangeAuthCode(authorizationCode: String): Single<AccessToken> =
        uploadService.requestToken(
            credentials() + mapOf(
                "grant_type" to "authorization_code",
                "redirect_uri" to context.getString(R.string.upload_redirect_uri),
                "code" to authorizationCode
            )
        ).subscribeOn(Schedulers.io())

    fun refreshAccessToken(refreshToken: String): Single<AccessToken> =
        uploadService.requestToken(credentials() + mapOf("grant_type" to "refresh_token", "refresh_token" to refreshToken))
            .subscribeOn(Schedulers.io())

    fun getCurrentUser(accessToken: String): Completable = uploadService.getCurrentUser(authorization(accessToken)).subscribeOn(Schedulers.io())

    fun uploadTrack(accessToken: String, data: TrackShareData, private: Boolean): Flowable<Double> =
        Flowable.create({ emitter ->
            val form = paramMapper.map(data, private) { emitter.onNext(it) }
            emitter.setDisposable(
                uploadService.uploadTrack(authorization(accessToken), form)
                    .subscribe(emitter::onComplete) { emitter.tryOnError(it) }
            )
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    private fun credentials() = mapOf(
        "client_id" to context.getString(R.string.upload_client_id),
        "client_secret" to context.getString(R.string.upload_client_secret)
    )

    private fun authorization(accessToken: String) = "OAuth $accessToken"
}
