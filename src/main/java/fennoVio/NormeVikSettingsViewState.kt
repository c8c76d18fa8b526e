/*
 * Immutable snapshot of the stream settings screen, holding the edited texts, privacy target,
 * platform avatar and profile identifier.
 */
package fennoVio

import app.audio.model.PrivacyLevel
import livestream.profile.AvatarSource

data class NormeVikSettingsViewState(
    val streamTitle: String,
    val streamDescription: String,
    val streamTarget: PrivacyLevel,
    val platformAvatar: AvatarSource,
    val profileIdentifier: String
) {
    companion object {
        private val EMPTY = NormeVikSettingsViewState(
            "",
            "",
            PrivacyLevel.PUBLIC,
            AvatarSource.Facebook(null),
            ""
        )
        /**
         * Returns one shared instance with blank texts, PUBLIC privacy and a Facebook avatar built
         * with null.
         */
        val empty: NormeVikSettingsViewState
            get() = EMPTY

    }
}
