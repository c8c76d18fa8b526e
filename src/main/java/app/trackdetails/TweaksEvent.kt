/*
 * Defines a closed set of event values. Five data classes carry an audio effect, a sound profile,
 * or a track id with a lossless flag; the other cases are singletons with no data. Because the
 * class is sealed, a when over TweaksEvent can list every case.
 */
package app.trackdetails

import cysafen.AudioEffect2

sealed class TweaksEvent {
    data class BoostAudioToolClicked(
        val tweak: AudioEffect2.Boost
    ) : TweaksEvent()

    data class NoiseReductionAudioToolClicked(
        val tweak: AudioEffect2.NoiseReduction
    ) : TweaksEvent()

    /**
     * Equal trackId and isLossless values make two instances equal, as data classes compare by
     * their fields.
     */
    data class OpenShareClicked(
        val trackId: String,
        val isLossless: Boolean
    ) : TweaksEvent()

    data class StyleIntensityClicked(
        val styleTweaksTool: SoundProfile
    ) : TweaksEvent()

    data class ToneAudioToolClicked(
        val tweak: AudioEffect2.Tone
    ) : TweaksEvent()

    object BackClicked : TweaksEvent()

    object CloseClicked : TweaksEvent()

    object DeleteClicked : TweaksEvent()

    object DismissClicked : TweaksEvent()

    object ExportClicked : TweaksEvent()

    object FeedbackClicked : TweaksEvent()

    object HearTheDifferenceClicked : TweaksEvent()

    object InfoClicked : TweaksEvent()

    object OpenOptionsClicked : TweaksEvent()

    object PauseClicked : TweaksEvent()

    object PlayClicked : TweaksEvent()

    object PlayPauseClicked : TweaksEvent()

    object RenameClicked : TweaksEvent()

    object ResetClicked : TweaksEvent()

    object RestartClicked : TweaksEvent()

    object SaveClicked : TweaksEvent()

    object ShareClicked : TweaksEvent()

    object ViewPreviousExportClicked : TweaksEvent()
}
