/*
 * Keeps a Twitch account's login, access token, avatar and stream settings as seven string entries
 * in shared preferences. Each public property reads or writes through a private extension on the
 * wrapper that is bound to one key and falls back to "" when nothing is stored. The avatar and
 * access token can also be watched as reactive streams through RxSharedPreferences. clear()
 * removes every key at once, so after it each property reads back "".
 */
package app.track.dao

import app.system.SharedPrefsWrapper
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable

class TwitchPreferences(
    private val prefs: SharedPrefsWrapper,
    private val rxPrefs: RxSharedPreferences
) {

  /**
   * The keys are private to this class, so any key added here must also be added to clear() or it
   * will survive a sign-out.
   */
  companion object {
    private const val KEY_USER_LOGIN = "twitch_user_login"
    private const val KEY_ACCESS_TOKEN = "twitch_access_token"
    private const val KEY_AVATAR = "twitch_avatar_url"
    private const val KEY_STREAM_KEY = "twitch_stream_key"
    private const val KEY_STREAM_SERVER = "twitch_stream_server"
    private const val KEY_CHANNEL_NAME = "twitch_channel_name"
    private const val KEY_STREAM_STATUS = "twitch_stream_status"

  }

  /**
   * Removes all seven keys in one call; the order of the arguments has no effect on the result.
   */
  fun clear() {
    prefs.removeAll(
        KEY_ACCESS_TOKEN,
        KEY_USER_LOGIN,
        KEY_AVATAR,
        KEY_STREAM_KEY,
        KEY_CHANNEL_NAME,
        KEY_STREAM_SERVER,
        KEY_STREAM_STATUS
    )
  }

  /**
   * Emits the stored value on subscribe and again on later changes to the key, with "" when the
   * key is absent, so subscribers should treat an empty string as no avatar.
   */
  fun observeAvatarUrl(): Observable<String> = rxPrefs.getString(
      KEY_AVATAR, ""
  ).asObservable()

  fun observeAccessToken(): Observable<String> = rxPrefs.getString(
      KEY_ACCESS_TOKEN, ""
  ).asObservable()

  /**
   * No property caches its value; each get reads the preferences again, so a value written through
   * another path to the same key shows up on the next read.
   */
  var avatarUrl: String
    get() = prefs.getAvatarUrl()
    set(value) {
      prefs.setAvatarUrl(value)
    }
  var userLogin: String
    get() = prefs.getUserLogin()
    set(value) {
      prefs.setUserLogin(value)
    }
  var accessToken: String
    get() = prefs.getAccessToken()
    set(value) {
      prefs.setAccessToken(value)
    }
  var streamKey: String
    get() = prefs.getStreamKey()
    set(value) {
      prefs.setStreamKey(value)
    }
  var streamServer: String
    get() = prefs.getStreamServer()
    set(value) {
      prefs.setStreamServer(value)
    }
  var channelName: String
    get() = prefs.getChannelName()
    set(value) {
      prefs.setChannelName(value)
    }
  var streamStatus: String
    get() = prefs.getStreamStatus()
    set(value) {
      prefs.setStreamStatus(value)
    }

  /**
   * Every getter below uses "" as its default, so a key that was never set and one that was
   * cleared read back the same.
   */
  private fun SharedPrefsWrapper.getUserLogin(): String = readString(KEY_USER_LOGIN, "")

  private fun SharedPrefsWrapper.setUserLogin(value: String) = writeValue(KEY_USER_LOGIN, value)

  private fun SharedPrefsWrapper.getAccessToken(): String = readString(KEY_ACCESS_TOKEN, "")

  private fun SharedPrefsWrapper.setAccessToken(value: String) = writeValue(KEY_ACCESS_TOKEN, value)

  private fun SharedPrefsWrapper.getAvatarUrl(): String = readString(
      KEY_AVATAR, ""
  )

  private fun SharedPrefsWrapper.setAvatarUrl(value: String) = writeValue(
      KEY_AVATAR, value
  )

  private fun SharedPrefsWrapper.getStreamKey(): String = readString(KEY_STREAM_KEY, "")

  private fun SharedPrefsWrapper.setStreamKey(value: String) = writeValue(KEY_STREAM_KEY, value)

  private fun SharedPrefsWrapper.getChannelName(): String = readString(KEY_CHANNEL_NAME, "")

  private fun SharedPrefsWrapper.setChannelName(value: String) = writeValue(KEY_CHANNEL_NAME, value)

  private fun SharedPrefsWrapper.getStreamServer(): String = readString(KEY_STREAM_SERVER, "")

  private fun SharedPrefsWrapper.setStreamServer(value: String) = writeValue(KEY_STREAM_SERVER, value)

  private fun SharedPrefsWrapper.getStreamStatus(): String = readString(KEY_STREAM_STATUS, "")

  private fun SharedPrefsWrapper.setStreamStatus(value: String) = writeValue(KEY_STREAM_STATUS, value)
}
