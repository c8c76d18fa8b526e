/*
 * Stores a custom RTMP link and stream key as plain strings, each empty when unset.
 */
package app.track.dao

import app.system.SharedPrefsWrapper

class RtmpPrefs(private val prefs: SharedPrefsWrapper) {

    fun getRtmpLink() = prefs.readString(CUSTOM_RTMP_LINK, "")

    /**
     * Stored verbatim, so getRtmpLink returns exactly what was last written.
     */
    fun setRtmpLink(value: String) { prefs.writeValue(CUSTOM_RTMP_LINK, value) }

    fun getRtmpStreamKey() = prefs.readString(CUSTOM_RTMP_STREAM_KEY, "")

    fun setRtmpStreamKey(value: String) { prefs.writeValue(CUSTOM_RTMP_STREAM_KEY, value) }

    companion object {
        private const val CUSTOM_RTMP_LINK = "custom_rtmp_link"
        private const val CUSTOM_RTMP_STREAM_KEY = "custom_rtmp_stream_key"
    }

}
