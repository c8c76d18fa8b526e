/*
 * Stores stream metadata under its own keys: title, description and privacy level, each with a
 * setter. It also reads a stream URL and three counters, which default to empty and zero and have
 * no setters in this class.
 */
package app.track.dao

import android.content.Context
import app.audio.model.PrivacyLevel
import app.system.SharedPrefsWrapper

class NormeVikPrefs(
    private val context: Context,
    private val prefs: SharedPrefsWrapper
) {

    /**
     * Returns this fixed title until setTitle stores another one.
     */
    fun getTitle() = prefs.readString(
        FACEBOOK_TITLE, "New livestream"
    )

    fun setTitle(value: String) { prefs.writeValue(FACEBOOK_TITLE, value) }

    fun getDescription() = prefs.readString(
        FACEBOOK_DESCRIPTION, "Streamed with #AcmeStudio"
    )

    fun setDescription(value: String) { prefs.writeValue(FACEBOOK_DESCRIPTION, value) }

    /**
     * Stored as the enum's serializationName string and parsed back through
     * PrivacyLevel.fromSerializationName. When unset, PUBLIC's serialization name is what gets
     * passed to that lookup.
     */
    fun getPrivacyStatus() = PrivacyLevel.fromSerializationName(
        prefs.readString(FACEBOOK_PRIVACY_STATUS, PrivacyLevel.PUBLIC.serializationName)
    )

    /**
     * Writes serializationName, the same form getPrivacyStatus parses.
     */
    fun setPrivacyStatus(value: PrivacyLevel) {
        prefs.writeValue(FACEBOOK_PRIVACY_STATUS, value.serializationName)
    }

    fun getStreamUrl() = prefs.readString(FACEBOOK_STREAM_URL, "")

    /**
     * The comment, reaction and max-viewer counts all read 0 when their keys are unset.
     */
    fun getStreamComments() = prefs.readInt(FACEBOOK_STREAM_COMMENTS, 0)

    fun getStreamReactions() = prefs.readInt(FACEBOOK_STREAM_REACTIONS, 0)

    fun getStreamMaxViewers() = prefs.readInt(FACEBOOK_STREAM_MAX_VIEWERS, 0)

    companion object {

        private const val FACEBOOK_TITLE =
            "facebook_title"

        private const val FACEBOOK_DESCRIPTION =
            "facebook_description"

        private const val FACEBOOK_PRIVACY_STATUS =
            "facebook_privacy_status"

        private const val FACEBOOK_STREAM_URL = "facebook_stream_url"

        private const val FACEBOOK_STREAM_COMMENTS = "facebook_stream_comments"

        private const val FACEBOOK_STREAM_REACTIONS = "facebook_stream_reactions"

        private const val FACEBOOK_STREAM_MAX_VIEWERS = "facebook_stream_max_viewers"

    }
}
