/*
 * Connects the Twitch login screen to the rest of the app. createIntent opens CyneRelActivity,
 * publishResult stores the token of a LoggedIn result and emits that result, and logout revokes
 * the token, clears storage and emits Pending. Observers see states through a shared flow without
 * replay, so a collector gets only the states emitted after it subscribes, with consecutive equal
 * states dropped.
 */
package cynerel

import android.content.Context
import android.content.Intent
import app.auth2.AuthState
import app.profile.SessionSource
import app.track.dao.TwitchPreferences
import app.twitch.api.TwitchRevokeApi
import com.zalsalin.dolbyon.twitch.login.CyneRelActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import kotlinx.coroutines.flow.distinctUntilChanged

class InternalCyneRelManager(
    private val context: Context,
    private val twitchAuthService: TwitchRevokeApi,
    private val twitchDao: TwitchPreferences,
) : SessionSource {
    private val loginState = MutableSharedFlow<AuthState>()

    /**
     * The session counts as available exactly when the stored token is non-empty.
     */
    override fun isAvailable(): Boolean = twitchDao.accessToken.isNotEmpty()
    override fun createIntent(): Intent = Intent(context, CyneRelActivity::class.java)

    override suspend fun logout() {
        try {
            twitchAuthService.revokeAccessToken(accessToken = twitchDao.accessToken)
        }
        catch (e: Exception) {
            Timber.e(e, "Twitch logout server exception.")
        }
        finally {
            // Running this in finally means local data is cleared and Pending is emitted even when
            // revocation throws.
            twitchDao.clear()
            loginState.emit(AuthState.Pending)
        }
    }

    /**
     * distinctUntilChanged relies on AuthState equality to suppress repeats.
     */
    override fun observeState(): Flow<AuthState> = loginState.asSharedFlow().distinctUntilChanged()

    suspend fun publishResult(result: AuthState) {
        if (result is AuthState.LoggedIn) {
            // The token is stored before the emit, so collectors that react to LoggedIn find it
            // already saved.
            twitchDao.accessToken = result.token
        }

        loginState.emit(result)
    }
}
