/*
 * Drives Google sign-in for YouTube access. createIntent supplies the sign-in intent, and
 * handleResult turns the returned result into a stored access token and refresh token. isAvailable
 * reports whether an access token is stored, and reset signs out and clears the stored data.
 * handleResult reads the ID token and server auth code on the io scheduler, exchanges them through
 * the broadcast API, saves the first response's tokens and delivers completion on the main
 * scheduler. Known sign-in status codes become app-specific exceptions.
 */
package app.signin

import android.content.Intent
import androidx.activity.result.ActivityResult
import app.resources.SignInLauncher
import app.resources.YouTubeBroadcastApi
import app.rx.AppRxSchedulers
import app.track.dao.YouTubePreferences
import app.util.CrashlyticsLogger
import com.zalsalin.dolbyon.youtube.InvalidGoogleApiCredentials
import com.zalsalin.dolbyon.youtube.InvalidTokenId
import com.zalsalin.dolbyon.youtube.NetworkUnavailable
import com.zalsalin.dolbyon.youtube.UserCanceledSigningIn
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import io.reactivex.Single
import io.reactivex.Completable
import timber.log.Timber
import com.google.android.gms.auth.api.Auth

class GoogleSignInRepository(private val dao: YouTubePreferences,
                             private val appRxSchedulers: AppRxSchedulers,
                             private val signInProvider: GoogleSignInProvider,
                             private val repository: YouTubeBroadcastApi)
    : SignInLauncher {

    override fun isAvailable(): Boolean {
        // Only a non-empty stored access token counts, and its validity is not checked here.
        return dao.accessToken.isNotEmpty()
    }

    override fun createIntent(): Intent {
        return signInProvider.client2.signInIntent
    }

    override fun handleResult(data: ActivityResult): Completable {
        return Single
            .fromCallable {
                var idToken: String? = null
                var serverAuthCode: String? = null
                try {
                    val googleSignInCredential =
                        Auth.GoogleSignInApi.getSignInResultFromIntent(requireNotNull(data.data))
                    idToken = googleSignInCredential?.signInAccount?.idToken
                    val account = GoogleSignIn
                        .getSignedInAccountFromIntent(data.data)
                        .getResult(ApiException::class.java)
                    serverAuthCode = account.serverAuthCode
                    // Email and avatar are saved before the checks, so they stay even if a later
                    // check throws. A null value is stored as the text "null".
                    dao.userEmail = "${account.email}"
                    dao.avatarUrl = "${account.photoUrl}"
                    when {
                        // The auth code is checked first, so when both values are missing
                        // InvalidTokenId wins.
                        serverAuthCode == null -> throw InvalidTokenId()
                        idToken == null ||
                                (googleSignInCredential != null && !googleSignInCredential.isSuccess) ->
                            throw InvalidGoogleApiCredentials()
                    }
                } catch (ex: Exception) {
                    when {
                        ex !is ApiException -> throw ex
                        ex.statusCode == 7 -> throw NetworkUnavailable()
                        ex.statusCode == 10 -> throw InvalidGoogleApiCredentials()
                        ex.statusCode == 12501 -> throw UserCanceledSigningIn()
                        else -> throw ex
                    }
                }
                // This is reached only when no check threw, so both values are non-null here even
                // though they are typed as nullable.
                Pair(idToken, serverAuthCode)
            }.flatMapObservable {
                // The auth code goes first and the ID token second, the reverse of the pair's
                // order.
                repository.exchangeAuthCode(it.second, it.first)
            }.map {
                // The tokens are saved as a side effect. take(1) then stops after the first
                // response, and ignoreElements leaves only completion or error.
                dao.accessToken = it.accessToken
                dao.refreshToken = it.refreshToken
            }.take(1L)
            .ignoreElements()
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
    }

    override fun reset() {
        // signOut is asynchronous, so stored data is cleared only after it succeeds. On failure
        // the data stays, and the error is logged and reported.
        signInProvider.client2.signOut().run {
            addOnSuccessListener {
                Timber.i("Successful signing out from YouTube")
                dao.clear()
            }
            addOnFailureListener {
                Timber.e(it, "Error while signing out from YouTube")
                CrashlyticsLogger.recordException(it)
            }
        }
    }
}
