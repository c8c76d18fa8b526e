package app.settings.mainsettings

import androidx.annotation.StringRes
import app.fragment.StringResources

/**
 * View state for main settings screen.
 *
 * @property isNoiseReductionEnabled true if noise reduction enabled, false otherwise.
 * @property isLosslessAudioEnabled true if lossless audio enabled, false otherwise.
 * @property isSoundCloudLogged true if SoundCloud logged in, false otherwise.
 * @property exportToCustomLocationMessageId string resource ID for custom export Message.
 */
data class MainSettingsViewState(
    val isNoiseReductionEnabled: Boolean,
    val isLosslessAudioEnabled: Boolean,
    val exportToCustomDirectoryEnabled: Boolean,
    @StringRes val exportToCustomLocationMessageId: Int,
    val isSoundCloudLogged: Boolean,
    val isFacebookLogged: Boolean,
    val isTwitchLogged: Boolean,
    val isYoutubeLogged: Boolean,
    val libraryBeaconAnimationVisible: Boolean,
    val liveStreamingEnabled: Boolean
) {

    /**
     * Both DEFAULT and the message ID are used whenever real settings have not loaded yet.
     */
    companion object {

        /**
         * Every flag is false, and the message is the disabled-state summary. This matches
         * exportToCustomDirectoryEnabled = false, so the two must change together.
         */
        val DEFAULT = MainSettingsViewState(
            isNoiseReductionEnabled = false,
            isLosslessAudioEnabled = false,
            exportToCustomDirectoryEnabled = false,
            exportToCustomLocationMessageId = StringResources.custom_export_locations_summary_disabled_state,
            isSoundCloudLogged = false,
            isFacebookLogged = false,
            isTwitchLogged = false,
            isYoutubeLogged = false,
            libraryBeaconAnimationVisible = false,
            liveStreamingEnabled = false
        )
    }
}
