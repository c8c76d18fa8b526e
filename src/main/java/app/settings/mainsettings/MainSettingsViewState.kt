package app.settings.mainsettings

import androidx.annotation.StringRes
import app.fragment.StringResources

/**
 * View state for main settings screen.
 *
 * @property noiseReductionEnabled true if noise reduction enabled, false otherwise.
 * @property losslessAudioEnabled true if lossless audio enabled, false otherwise.
 * @property soundCloudLogged true if SoundCloud logged in, false otherwise.
 * @property exportToCustomLocationMessageId string resource ID for custom export Message.
 */
data class MainSettingsViewState(
    val noiseReductionEnabled: Boolean,
    val losslessAudioEnabled: Boolean,
    val exportToCustomDirectoryEnabled: Boolean,
    @StringRes val exportToCustomLocationMessageId: Int,
    val soundCloudLogged: Boolean,
    val facebookLogged: Boolean,
    val twitchLogged: Boolean,
    val youtubeLogged: Boolean,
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
            noiseReductionEnabled = false,
            losslessAudioEnabled = false,
            exportToCustomDirectoryEnabled = false,
            exportToCustomLocationMessageId = StringResources.custom_export_locations_summary_disabled_state,
            soundCloudLogged = false,
            facebookLogged = false,
            twitchLogged = false,
            youtubeLogged = false,
            libraryBeaconAnimationVisible = false,
            liveStreamingEnabled = false
        )
    }
}
