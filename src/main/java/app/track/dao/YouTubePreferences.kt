/*
 * Keeps YouTube account credentials and livestream defaults as string entries in shared
 * preferences, following the same scheme as the Twitch store. Each public property goes through a
 * private extension on the wrapper that is bound to one key. Access token and avatar can also be
 * observed through RxSharedPreferences. Unlike the Twitch store, three entries have non-empty
 * defaults: title, description and privacy status. Privacy is stored as a string and converted to
 * PrivacyStatus2 on each read and write.
 */
package app.track.dao

import android.content.Context
import app.audio.model.PrivacyStatus2
import app.system.SharedPrefsWrapper
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable

class YouTubePreferences(
    private val context: Context,
    private val prefs: SharedPrefsWrapper,
    private val rxPrefs: RxSharedPreferences
) {

  /**
   * All seven keys are listed in clear(); a new key must be added there too or it will outlive a
   * sign-out.
   */
  companion object {
    private const val KEY_ACCESS_TOKEN = "youtube_access_token"
    private const val KEY_AVATAR = "youtube_avatar_url"
    private const val KEY_DESCRIPTION = "youtube_description"
    private const val KEY_PRIVACY_STATUS = "youtube_privacy_status"
    private const val KEY_REFRESH_TOKEN = "youtube_refresh_token"
    private const val KEY_TITLE = "youtube_title"
    private const val KEY_USER_EMAIL = "youtube_user_email"
  }

  /**
   * After clearing, title, description and privacy status fall back to their non-empty defaults
   * rather than "".
   */
  fun clear() {
    prefs.removeAll(
        KEY_ACCESS_TOKEN,
        KEY_REFRESH_TOKEN,
        KEY_AVATAR,
        KEY_USER_EMAIL,
        KEY_TITLE,
        KEY_DESCRIPTION,
        KEY_PRIVACY_STATUS
    )
  }

  fun observeAccessToken(): Observable<String> = rxPrefs.getString(
      KEY_ACCESS_TOKEN, ""
  ).asObservable()

  private fun SharedPrefsWrapper.getAccessToken(): String = readString(KEY_ACCESS_TOKEN, "")

  private fun SharedPrefsWrapper.setAccessToken(value: String) = writeValue(KEY_ACCESS_TOKEN, value)

  private fun SharedPrefsWrapper.getAvatarUrl(): String = readString(KEY_AVATAR, "")

  private fun SharedPrefsWrapper.setAvatarUrl(value: String) = writeValue(KEY_AVATAR, value)

  fun observeAvatarUrl(): Observable<String> = rxPrefs.getString(KEY_AVATAR, "").asObservable()

  /**
   * When no description has been saved, this built-in text is returned instead of an empty string.
   */
  private fun SharedPrefsWrapper.getDescription(): String = readString(KEY_DESCRIPTION, "Streamed with #StudioLive")

  private fun SharedPrefsWrapper.setDescription(value: String) = writeValue(KEY_DESCRIPTION, value)

  /**
   * The stored form is the enum's serialization name, and PUBLIC is used when nothing has been
   * saved.
   */
  private fun SharedPrefsWrapper.getPrivacyStatus(): String = readString(KEY_PRIVACY_STATUS, PrivacyStatus2.PUBLIC.serializationName)

  private fun SharedPrefsWrapper.setPrivacyStatus(value: String) = writeValue(KEY_PRIVACY_STATUS, value)

  private fun SharedPrefsWrapper.getRefreshToken(): String = readString(KEY_REFRESH_TOKEN, "")

  private fun SharedPrefsWrapper.setRefreshToken(value: String) = writeValue(KEY_REFRESH_TOKEN, value)

  /**
   * A fresh or cleared store yields this default title.
   */
  private fun SharedPrefsWrapper.getTitle(): String = readString(KEY_TITLE, "New livestream")

  private fun SharedPrefsWrapper.setTitle(value: String) = writeValue(KEY_TITLE, value)

  private fun SharedPrefsWrapper.getUserEmail(): String = readString(KEY_USER_EMAIL, "")

  private fun SharedPrefsWrapper.setUserEmail(value: String) = writeValue(KEY_USER_EMAIL, value)

  var accessToken: String
    get() = prefs.getAccessToken()
    set(value) {
      prefs.setAccessToken(value)
    }
  var avatarUrl: String
    get() = prefs.getAvatarUrl()
    set(value) {
      prefs.setAvatarUrl(value)
    }
  var description: String
    get() = prefs.getDescription()
    set(value) {
      prefs.setDescription(value)
    }
  /**
   * Setting PUBLIC writes PUBLIC.serializationName; the next read passes that string to
   * fromSerializationName and gets the enum value back.
   */
  var privacyStatus: PrivacyStatus2
    get() = PrivacyStatus2.fromSerializationName(prefs.getPrivacyStatus())
    set(value) {
      prefs.setPrivacyStatus(value.serializationName)
    }
  var refreshToken: String
    get() = prefs.getRefreshToken()
    set(value) {
      prefs.setRefreshToken(value)
    }
  var title: String
    get() = prefs.getTitle()
    set(value) {
      prefs.setTitle(value)
    }
  var userEmail: String
    get() = prefs.getUserEmail()
    set(value) {
      prefs.setUserEmail(value)
    }
}
