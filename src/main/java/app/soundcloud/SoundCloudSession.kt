package app.soundcloud

import app.soundcloud.storage.SoundCloudDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

/**
 * The SoundCloud sign-in state the settings screen reads: signed in while the sign-in page's
 * stored access token is there (SoundCloudDao); logout clears the tokens.
 */
class SoundCloudSession(private val soundCloudDao: SoundCloudDao) {

    val loginState: Flow<Boolean>
        get() = soundCloudDao.observeAccessToken().asFlow().map { it.isNotEmpty() }

    fun isLogged(): Boolean = soundCloudDao.getAccessToken().isNotEmpty()

    suspend fun logout() {
        soundCloudDao.clearTokens()
    }
}
