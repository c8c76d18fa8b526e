/*
 * Maps each privacy level to its serialized name, string resource and icon resource, and parses a
 * serialized name back into a level.
 */
package app.audio.model

import app.fragment.DrawableRes
import app.fragment.StringResources

enum class PrivacyStatus2(val serializationName: String, val stringResId: Int, val drawableResId: Int) {
    PUBLIC("public", StringResources.privacy_public, DrawableRes.privacy_public),
    UNLISTED("unlisted", StringResources.privacy_unlisted, DrawableRes.privacy_unlisted),
    PRIVATE("private", StringResources.privacy_private, DrawableRes.privacy_private);

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Public" or any other unknown name falls back
         * to PUBLIC instead of throwing.
         */
        fun fromSerializationName(privacyStatus: String): PrivacyStatus2 {
            return when (privacyStatus) {
                PUBLIC.serializationName -> PUBLIC
                UNLISTED.serializationName -> UNLISTED
                PRIVATE.serializationName -> PRIVATE
                else -> PUBLIC
            }
        }
    }
}
