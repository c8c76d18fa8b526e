/*
 * Pairs each privacy level with the string it is stored under and the string and drawable
 * resources used to display it; fromSerializationName maps a stored string back to a level.
 */
package app.audio.model

import app.fragment.DrawableRes
import app.fragment.StringResources

enum class PrivacyLevel(val serializationName: String, val stringResId: Int, val drawableResId: Int) {

	PUBLIC("everyone", StringResources.privacy_public, DrawableRes.ic_privacy_public),
	FRIENDS_OF_FRIENDS("friendsOfFriends", StringResources.privacy_friends_of_friends, DrawableRes.ic_privacy_friends_of_friends),
	FRIENDS("friends", StringResources.privacy_friends, DrawableRes.ic_privacy_friends),
	ONLY_ME("onlyMe", StringResources.privacy_only_me, DrawableRes.ic_privacy_only_me);

	companion object {

		/**
		 * Any string matching no other level, including an unknown or differently cased one, falls
		 * back to PUBLIC.
		 */
		fun fromSerializationName(serializationName: String): PrivacyLevel {
			return when (serializationName) {
				FRIENDS_OF_FRIENDS.serializationName -> FRIENDS_OF_FRIENDS
				FRIENDS.serializationName -> FRIENDS
				ONLY_ME.serializationName -> ONLY_ME
				else -> PUBLIC
			}
		}
	}
}
