package app.trackdetails

import cysafen.AudioEffect2

/**
 * The data classes each carry one tweak or profile. The objects are fixed entries with no payload.
 */
sealed class TweaksMenuItem {

    data class TweaksMenuBoost(val tweak: AudioEffect2.Boost): TweaksMenuItem()
    data class TweaksMenuNoiseReduction(val tweak: AudioEffect2.NoiseReduction): TweaksMenuItem()
    data class TweaksMenuTone(val tweak: AudioEffect2.Tone): TweaksMenuItem()
    data class TweaksMenuStyleIntensity(val styleTweaksTool: SoundProfile): TweaksMenuItem()

    object BackItem: TweaksMenuItem()
    object ResetItem: TweaksMenuItem()
    object ApplyItem: TweaksMenuItem()
    object DismissItem: TweaksMenuItem()
    object LoadingItem: TweaksMenuItem()

}
