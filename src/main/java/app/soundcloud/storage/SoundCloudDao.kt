package app.soundcloud.storage

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable

/**
 * The SoundCloud account's tokens and the privacy of uploads, kept in shared preferences. An empty
 * access token means signed out.
 */
class SoundCloudDao(private val prefs: SharedPreferences) {

    private val rxPrefs = RxSharedPreferences.create(prefs)

    fun getAccessToken(): String = prefs.getString(KEY_ACCESS_TOKEN, "") ?: ""

    fun setAccessToken(token: String) = prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()

    fun saveAccessToken(token: String) = setAccessToken(token)

    fun getRefreshToken(): String = prefs.getString(KEY_REFRESH_TOKEN, "") ?: ""

    fun saveRefreshToken(token: String) = prefs.edit().putString(KEY_REFRESH_TOKEN, token).apply()

    fun observeAccessToken(): Observable<String> = rxPrefs.getString(KEY_ACCESS_TOKEN, "").asObservable()

    /** Uploads are private unless the user chose otherwise. */
    fun isPrivate(): Boolean = prefs.getBoolean(KEY_PRIVATE, true)

    fun clearTokens() = prefs.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).apply()

    private companion object {
        const val KEY_ACCESS_TOKEN = "soundcloud_access_token"
        const val KEY_REFRESH_TOKEN = "soundcloud_refresh_token"
        const val KEY_PRIVATE = "soundcloud_private_upload"
    }
}
